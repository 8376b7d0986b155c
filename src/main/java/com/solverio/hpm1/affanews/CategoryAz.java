package com.solverio.hpm1.affanews;

/**
 * One spinner entry: a category id and its name. The spinner's ArrayAdapter shows it through
 * toString().
 */
public class CategoryAz {

    private String id, name;

    public CategoryAz(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    @Override
    public String toString() { return name; }

}
