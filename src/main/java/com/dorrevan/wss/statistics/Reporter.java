package com.dorrevan.wss.statistics;

//Событий, возникающих в единичном числе экземпляров
public interface Reporter {
    void reportCharacterBestJob(String job);
    void reportCharacterMaxAge(int age);
    void reportDailyBonus(int day);
    /**
     * FirebaseReporter also sets the ads value to YES here.
     */
    void reportInitialLaunch();
    void reportNotificationsEnabled(boolean enabled);
}
