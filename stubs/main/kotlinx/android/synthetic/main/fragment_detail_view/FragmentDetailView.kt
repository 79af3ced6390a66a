/*
 * Stand-in for what the Kotlin Android Extensions compiler plugin generated from
 * layout/fragment_detail_view.xml: that plugin can no longer run, so each view that
 * DetailViewFragment uses is a Fragment extension property looked up by its id.
 */
package kotlinx.android.synthetic.main.fragment_detail_view

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cymemex.countries.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Unlike the plugin, which caches found views and gives null while the fragment has no view, these
 * look up the id on each read and then throw NullPointerException; only toolbarLayout gives null.
 */
val Fragment.appBar: AppBarLayout get() = view!!.findViewById(R.id.appBar)
val Fragment.toolbarLayout: CollapsingToolbarLayout? get() = view?.findViewById(R.id.toolbarLayout)
val Fragment.flagIv: ImageView get() = view!!.findViewById(R.id.flagIv)
val Fragment.countryNameTv: TextView get() = view!!.findViewById(R.id.countryNameTv)
val Fragment.titleOne: TextView get() = view!!.findViewById(R.id.titleOne)
val Fragment.titleTwo: TextView get() = view!!.findViewById(R.id.titleTwo)
val Fragment.titleThird: TextView get() = view!!.findViewById(R.id.titleThird)
val Fragment.titleFourth: TextView get() = view!!.findViewById(R.id.titleFourth)
val Fragment.titleFifth: TextView get() = view!!.findViewById(R.id.titleFifth)
val Fragment.titleSix: TextView get() = view!!.findViewById(R.id.titleSix)
val Fragment.titleSeventh: TextView get() = view!!.findViewById(R.id.titleSeventh)
val Fragment.viewPagerFirst: ViewPager get() = view!!.findViewById(R.id.viewPagerFirst)
val Fragment.viewPagerSecond: ViewPager get() = view!!.findViewById(R.id.viewPagerSecond)
val Fragment.viewPagerThird: ViewPager get() = view!!.findViewById(R.id.viewPagerThird)
val Fragment.viewPagerFourth: ViewPager get() = view!!.findViewById(R.id.viewPagerFourth)
val Fragment.viewPagerFifth: ViewPager get() = view!!.findViewById(R.id.viewPagerFifth)
val Fragment.viewPagerSixth: ViewPager get() = view!!.findViewById(R.id.viewPagerSixth)
val Fragment.viewPagerSeventh: ViewPager get() = view!!.findViewById(R.id.viewPagerSeventh)
