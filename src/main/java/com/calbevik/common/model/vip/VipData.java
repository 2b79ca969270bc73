package com.calbevik.common.model.vip;

/**
 * A VIP product: price, original price and number of days as decimal strings. check is the
 * client-side selection.
 */
public class VipData {
    private String productName;
    /**
     * Decimal strings: parse with BigDecimal, as ArithmeticUtils.div does, to keep prices exact.
     */
    private String productPrice;
    private String productVrPrice;
    private String number;
    /**
     * Not in the answer; Gson leaves it false until the client selects a product.
     */
    private boolean check;

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductVrPrice() {
        return productVrPrice;
    }

    public String getNumber() {
        return number;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
