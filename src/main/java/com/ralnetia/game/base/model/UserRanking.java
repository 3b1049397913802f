package com.ralnetia.game.base.model;

/**
 * One player's points and place in a ranking. Two entries are equal when they are of the same
 * player.
 */
public class UserRanking implements PositionInterface {

    private User user;
    private int points;
    private Integer position;

    public User getUser() {
        return user;
    }

    public int getPoints() {
        return points;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserRanking) || user == null || ((UserRanking) o).user == null) {
            return false;
        }
        String hash = user.getHash();
        return hash != null && hash.equals(((UserRanking) o).user.getHash());
    }

    @Override
    public int hashCode() {
        return user == null || user.getHash() == null ? 0 : user.getHash().hashCode();
    }
}
