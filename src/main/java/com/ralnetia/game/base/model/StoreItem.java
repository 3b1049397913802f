package com.ralnetia.game.base.model;

/**
 * An equipment bundle of the store. The icon suffix names its ball and glove drawables and is the
 * id saved as the equipped item.
 */
public class StoreItem {

    public enum Status {
        ITEM_NOT_BOUGHT,
        ITEM_BOUGHT,
        ITEM_EQUIPPED
    }

    private final String name;
    private final String sku;
    private Status status;
    private String iconSuffix;
    private String price;

    public StoreItem(String name, String sku, Status status) {
        this.name = name;
        this.sku = sku;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getIconSuffix() {
        return iconSuffix;
    }

    public void setIconSuffix(String iconSuffix) {
        this.iconSuffix = iconSuffix;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
