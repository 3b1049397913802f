/*
 * Holds one participant's match state: a fixed name, id and human-or-computer type, plus a running
 * goal total, win count, chosen move, country, equipped item and a record of each shot.
 * incrementGoals adds to the goal total and also appends one entry to the attempts list.
 * resetGoals and clearAttempts are separate, so callers must reset both to start a fresh round.
 */
package com.ralnetia.game.base.model;

import java.util.ArrayList;

public class GamePlayer {

    public enum Type {
        PLAYER,
        COMP
    }

    private final String playerName;
    private final String id;
    private final Type type;
    private final boolean goldenBall;
    private int choice;
    private int goals;
    private int wins;
    private String country;
    /**
     * One entry per incrementGoals call, true when that call added more than zero goals;
     * getAttempts returns this same list, so callers see and change it directly.
     */
    private final ArrayList<Boolean> attempts;
    private String equippedItem;

    public GamePlayer(String playerName, String id, Type type) {
        this.playerName = playerName;
        this.id = id;
        this.type = type;
        goals = 0;
        wins = 0;
        attempts = new ArrayList<>();
        goldenBall = false;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public int getGoals() {
        return goals;
    }

    /**
     * Clears only the goal total; the attempts list keeps its entries until clearAttempts is
     * called.
     */
    public void resetGoals() {
        goals = 0;
    }

    /**
     * Example: incrementGoals(1) raises goals by one and appends true, while incrementGoals(0)
     * leaves goals unchanged and appends false; a negative value lowers goals and also records
     * false.
     */
    public void incrementGoals(int goal) {
        goals += goal;
        if (goal > 0) {
            attempts.add(true);
        } else {
            attempts.add(false);
        }
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public ArrayList<Boolean> getAttempts() {
        return attempts;
    }

    public void clearAttempts() {
        attempts.clear();
    }

    public int getWins() {
        return wins;
    }

    public void incrementWins() {
        wins++;
    }

    public boolean isGoldenBall() {
        return goldenBall;
    }

    public String getEquippedItem() {
        return equippedItem;
    }

    public void setEquippedItem(String equippedItem) {
        this.equippedItem = equippedItem;
    }
}
