/*
 * Builds the in-app product list from the InAppPurchases string array resource, where each entry
 * is a semicolon-separated name, id, optional price and optional NonConsumable flag. getProducts
 * parses every entry, drops those with fewer than two fields, and returns the rest in resource
 * order.
 */
package com.dorrevan.wss.store;

import com.mobi.mafia.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Config {
    public static class Item {
        public String name;
        public String id;
        public double price = 0;
        public boolean nonConsumable = false;

        public String getID(){
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice(){
            return price;
        }

        public boolean isNonConsumable(){
            return nonConsumable;
        }
    }

    /**
     * Example: "Coins;coins_pack;1.99;NonConsumable" gives name Coins, id coins_pack, price 1.99
     * and non-consumable; "Coins;coins_pack" keeps price 0 and consumable. Any fourth field other
     * than exactly NonConsumable means consumable, and a non-numeric third field makes parseDouble
     * throw out of getProducts.
     */
    static private Item Parse(String string){
        String [] currentParts = string.split(";");
        if(currentParts.length<2) return null;

        Item result = new Item();
        result.name = currentParts[0];
        result.id = currentParts[1];

        if(currentParts.length>2)
            result.price = Double.parseDouble(currentParts[2]);

        if(currentParts.length>3)
            result.nonConsumable = currentParts[3].equals("NonConsumable");

        return result;
    }

    static public Item[] getProducts(){
        String [] configText = Cocos2dxHelper.getActivity().getResources().getStringArray(R.array.InAppPurchases);
        List<Item> result = new ArrayList<Item>();

        for(String currentText:configText){
            Item item = Parse(currentText);

            if(item!=null)
                result.add(item);
        }

        return result.toArray(new Item[]{});
    }
}
