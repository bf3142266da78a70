/*
 * Holds one gift of the catalogue, read from a JSON object with opt* defaults of 0 or "".
 */
package model;

import org.json.JSONObject;

/**
 * One gift of the catalogue (gifts.select items[]).
 */
public class Gift {

    public long id;
    public int price;
    public String imageUrl;

    public Gift(JSONObject obj) {
        this.id = obj.optLong("id");
        this.price = obj.optInt("price");
        this.imageUrl = obj.optString("imageUrl");
    }
}
