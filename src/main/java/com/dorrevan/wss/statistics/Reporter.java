package com.dorrevan.wss.statistics;

//Событий, возникающих в единичном числе экземпляров
public interface Reporter {
    void reportCharacterBestJob(String s);
    void reportCharacterMaxAge(int i);
    void reportDailyBonus(int i);
    /**
     * FirebaseReporter also sets the ads value to YES here.
     */
    void reportInitialLaunch();
    void reportNotificationsEnabled(boolean b);
}
