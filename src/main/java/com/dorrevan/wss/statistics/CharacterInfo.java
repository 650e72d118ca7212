/*
 * Mutable holder of a character's number, age, job and balance, which reporters turn into event
 * properties.
 */
package com.dorrevan.wss.statistics;

public class CharacterInfo
{
    public int number;
    public int age;
    public String job;
    public double balance;

    public CharacterInfo(int number, int age, String job, double balance)
    {
        this.balance = balance;
        this.number = number;
        this.age = age;
        this.job = job;
    }
}
