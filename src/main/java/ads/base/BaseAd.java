/*
 * Abstract ad type that adds no members to BaseItem.
 */
package ads.base;


public abstract class BaseAd {

}
