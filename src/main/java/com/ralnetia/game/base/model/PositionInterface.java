/*
 * Contract for objects that carry a boxed Integer position which can be read and replaced.
 */
package com.ralnetia.game.base.model;

public interface PositionInterface {
    public Integer getPosition();

    public void setPosition(Integer position);
}
