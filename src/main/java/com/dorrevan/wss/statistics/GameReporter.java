/*
 * Declares the character lifecycle events a reporter receives: creation, job change, item
 * purchases, birthdays, game over and tutorial stages.
 */
package com.dorrevan.wss.statistics;

public interface GameReporter {
    void reportNewGame(CharacterInfo character, String occupation, boolean tutorial);
    void reportNewJob(CharacterInfo characterInfo);
    void reportItemBought(CharacterInfo characterInfo, String item, String category);
    void reportCharacterBirthDay(CharacterInfo characterInfo);
    void reportGameOver(CharacterInfo characterInfo, String reason);
    void reportTutorialStage(CharacterInfo character, int stageNumber,String stageName, boolean mustSkip);
}
