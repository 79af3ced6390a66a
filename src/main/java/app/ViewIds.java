/*
 * Re-exports the resource view ids as public static int fields of app.ViewIds, one for each id, so
 * app code such as CountriesPagerAdapter calls findViewById(ViewIds.flagIv) while tests read the
 * same value through R.id.flagIv. The class holds nothing but these values.
 */
package app;

import com.cymemex.countries.R;

/**
 * The view ids that the screens look up, gathered in one place so the code outside
 * com.cymemex.countries reads them without importing R itself.
 */
public final class ViewIds {

    /**
     * The constructor is private because the class only carries static fields, and no instance is
     * needed.
     */
    private ViewIds() {
    }

    /**
     * Each field takes the value of the R.id entry with the same name when the class initialises.
     * A layout id that outside code looks up needs a new line here, kept in the alphabetical order
     * the list follows.
     */
    public static final int bottomInnerContainer = R.id.bottomInnerContainer;
    public static final int capitalNameTv = R.id.capitalNameTv;
    public static final int capitalQuiz = R.id.capitalQuiz;
    public static final int centerTv = R.id.centerTv;
    public static final int codeTv = R.id.codeTv;
    public static final int container = R.id.container;
    public static final int continentQuiz = R.id.continentQuiz;
    public static final int countryNameTv = R.id.countryNameTv;
    public static final int currenciesTv = R.id.currenciesTv;
    public static final int errorLayoutRoot = R.id.errorLayoutRoot;
    public static final int fab = R.id.fab;
    public static final int flag1stIv = R.id.flag1stIv;
    public static final int flag2ndIv = R.id.flag2ndIv;
    public static final int flagIv = R.id.flagIv;
    public static final int flagQuiz = R.id.flagQuiz;
    public static final int iconIv = R.id.iconIv;
    public static final int infoTv = R.id.infoTv;
    public static final int innerCardView = R.id.innerCardView;
    public static final int leftTv = R.id.leftTv;
    public static final int locationTv = R.id.locationTv;
    public static final int messageTv = R.id.messageTv;
    public static final int nameTv = R.id.nameTv;
    public static final int navigation = R.id.navigation;
    public static final int noDataTv = R.id.noDataTv;
    public static final int playAgain = R.id.playAgain;
    public static final int progressBar = R.id.progressBar;
    public static final int randomQuiz = R.id.randomQuiz;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshButton = R.id.refreshButton;
    public static final int rightTv = R.id.rightTv;
    public static final int scoreView = R.id.scoreView;
    public static final int searchView = R.id.searchView;
    public static final int symbolTv = R.id.symbolTv;
    public static final int textViewBottom = R.id.textViewBottom;
    public static final int textViewTop = R.id.textViewTop;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
    public static final int topInnerContainer = R.id.topInnerContainer;
    public static final int viewPager = R.id.viewPager;
}
