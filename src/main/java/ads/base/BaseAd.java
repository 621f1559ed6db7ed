/*
 * Abstract ad type that adds no members to BaseItem.
 */
package ads.base;

import model.BaseItem;

public abstract class BaseAd extends BaseItem {

}
