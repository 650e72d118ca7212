/* Stand-in for Amplitude's Revenue: holds product id and price for the client to log. */
package c.a.a;

public class l {
    String productId;
    double price;

    public l c(String productId) {
        this.productId = productId;
        return this;
    }

    public l b(double price) {
        this.price = price;
        return this;
    }
}
