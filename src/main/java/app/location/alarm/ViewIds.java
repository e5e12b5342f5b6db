package app.location.alarm;

import com.selmedex.locationalarm.R;

/**
 * Maps the view names the code uses to R.id: each field is the R.id value of the view of the
 * same name in the layouts.
 */
public final class ViewIds {
    public static final int addAlarmButton = R.id.addAlarmButton;
    public static final int addLocationGroup = R.id.addLocationGroup;
    public static final int alarmItemCard = R.id.alarmItemCard;
    public static final int alarmItemLocationText = R.id.alarmItemLocationText;
    public static final int alarmSwitchButton = R.id.alarmSwitchButton;
    public static final int alarmTriggerTypeText = R.id.alarmTriggerTypeText;
    public static final int alarmsBottomBar = R.id.alarmsBottomBar;
    public static final int alarmsCollapsingToolbar = R.id.alarmsCollapsingToolbar;
    public static final int alarmsCoodinateLayout = R.id.alarmsCoodinateLayout;
    public static final int alarmsDrawer = R.id.alarmsDrawer;
    public static final int alarmsNavigitionView = R.id.alarmsNavigitionView;
    public static final int alarmsNoteText = R.id.alarmsNoteText;
    public static final int alarmsRadiusText = R.id.alarmsRadiusText;
    public static final int alarmsRecyclerview = R.id.alarmsRecyclerview;
    public static final int alarmsToolBar = R.id.alarmsToolBar;
    public static final int detailEnterTriggerButton = R.id.detailEnterTriggerButton;
    public static final int detailExitTriggerButton = R.id.detailExitTriggerButton;
    public static final int detailsFinishButton = R.id.detailsFinishButton;
    public static final int detailsLocationGroup = R.id.detailsLocationGroup;
    public static final int detailsLocationText = R.id.detailsLocationText;
    public static final int detailsNoteText = R.id.detailsNoteText;
    public static final int detailsRadiusText = R.id.detailsRadiusText;
    public static final int detailsToolbar = R.id.detailsToolbar;
    public static final int gotoLocationButton = R.id.gotoLocationButton;
    public static final int locationAliasEditView = R.id.locationAliasEditView;
    public static final int locationDefaultStrategyButton = R.id.locationDefaultStrategyButton;
    public static final int locationHighAccuracyButton = R.id.locationHighAccuracyButton;
    public static final int locationItemAlias = R.id.locationItemAlias;
    public static final int locationItemDetailButton = R.id.locationItemDetailButton;
    public static final int locationItemGroup = R.id.locationItemGroup;
    public static final int locationItemRadiusText = R.id.locationItemRadiusText;
    public static final int locationLowConsumptionButton = R.id.locationLowConsumptionButton;
    public static final int locationsCoordinateLayout = R.id.locationsCoordinateLayout;
    public static final int locationsRecyclerView = R.id.locationsRecyclerView;
    public static final int locationsTitleTextview = R.id.locationsTitleTextview;
    public static final int locationsToolbar = R.id.locationsToolbar;
    public static final int mapFinishButton = R.id.mapFinishButton;
    public static final int mapSearchPoiEditText = R.id.mapSearchPoiEditText;
    public static final int mapView = R.id.mapView;
    public static final int myLocationButton = R.id.myLocationButton;
    public static final int notifyRingButton = R.id.notifyRingButton;
    public static final int notifySystemNotificationButton = R.id.notifySystemNotificationButton;
    public static final int notifyVibrationButton = R.id.notifyVibrationButton;
    public static final int poiSearchResultRecyclerView = R.id.poiSearchResultRecyclerView;
    public static final int radiusSlider = R.id.radiusSlider;
    public static final int radiusTextView = R.id.radiusTextView;
    public static final int resetLocationButton = R.id.resetLocationButton;
    public static final int themePrimaryColorsGroup = R.id.themePrimaryColorsGroup;
    public static final int themeToggleGroup = R.id.themeToggleGroup;

    private ViewIds() {
    }
}
