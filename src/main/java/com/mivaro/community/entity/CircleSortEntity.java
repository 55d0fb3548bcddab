package com.mivaro.community.entity;

/** One followed circle in the order the user chose. */
public class CircleSortEntity {
    /**
     * Each entity's position in its list carries the chosen order.
     */
    public String id;

    public CircleSortEntity(String id) {
        this.id = id;
    }
}
