/*
 * Pairs product details with an offer token, both cast from the fields of a bridge
 * ProductParamsBuilder.
 */
package app.billing;

public final class ProductParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductParams(app.bridge.ProductParamsBuilder builder) {
        this.productDetails = (ProductDetails) builder.productDetails;
        this.offerToken = (String) builder.offerToken;
    }
}
