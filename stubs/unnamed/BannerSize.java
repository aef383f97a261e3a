/* Stand-in for the ad SDK's banner sizes (the ad service can't be had here). */
package unnamed;

public enum BannerSize {
    STANDARD, STYLE_TWO, STYLE_THREE
}
