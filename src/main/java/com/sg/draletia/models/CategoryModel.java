package com.sg.draletia.models;

/**
 * A post category from the login data.
 */
public class CategoryModel {
    public String id;
    public String category;
}
