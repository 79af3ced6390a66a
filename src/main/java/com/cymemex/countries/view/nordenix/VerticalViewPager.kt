package com.cymemex.countries.view.nordenix

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages vertically: each page slides in from below, and vertical swipes are
 * handed to the pager as horizontal ones.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    init {
        setPageTransformer(true) { page: View, position: Float ->
            // Cancels the horizontal slide and moves the page along the vertical axis instead.
            page.translationX = page.width * -position
            page.translationY = page.height * position
        }
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Swaps the event's x and y, scaled to the view's size.
     */
    private fun swapXY(event: MotionEvent): MotionEvent {
        val x = event.y / height * width
        val y = event.x / width * height
        event.setLocation(x, y)
        return event
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(event))
        swapXY(event)
        return intercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(swapXY(event))
}
