/*
 * Holds one purchase as seen by the game: the product, where it was offered, the character before
 * buying and the balance afterwards.
 */
package com.dorrevan.wss.statistics;

public class PurchaseInfo {
    public CharacterInfo initialCharacterInfo;
    public double resultCharacterBalance;
    public String productName;
    public String location;

    public PurchaseInfo(String productName, String location, CharacterInfo initialCharacterInfo,
                        double resultBalance){
        this.resultCharacterBalance = resultBalance;
        this.initialCharacterInfo = initialCharacterInfo;
        this.productName = productName;
        this.location = location;
    }
}
