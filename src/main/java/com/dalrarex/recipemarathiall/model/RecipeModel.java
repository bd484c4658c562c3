/*
 * Plain mutable holder for one recipe, with one getter and setter per field and no checks; every
 * field is null until it is set.
 */
package com.dalrarex.recipemarathiall.model;

/**
 * One row of the recipe table. The ids are kept as strings, as the database helper reads them.
 */
public class RecipeModel {
    private String r_Name;
    private String r_Sahitya;
    private String r_Kruti;
    /**
     * Both ids stay strings here, so callers that compare or index with them must parse them
     * first.
     */
    private String r_TypeId;
    private String r_RowId;

    public String getR_Name() {
        return r_Name;
    }

    public void setR_Name(String r_Name) {
        this.r_Name = r_Name;
    }

    public String getR_Sahitya() {
        return r_Sahitya;
    }

    public void setR_Sahitya(String r_Sahitya) {
        this.r_Sahitya = r_Sahitya;
    }

    public String getR_Kruti() {
        return r_Kruti;
    }

    public void setR_Kruti(String r_Kruti) {
        this.r_Kruti = r_Kruti;
    }

    public String getR_TypeId() {
        return r_TypeId;
    }

    public void setR_TypeId(String r_TypeId) {
        this.r_TypeId = r_TypeId;
    }

    public String getR_RowId() {
        return r_RowId;
    }

    public void setR_RowId(String r_RowId) {
        this.r_RowId = r_RowId;
    }
}
