/*
 * Holds one record of nine string fields, all set together by the constructor and each readable
 * and replaceable through its own getter and setter. No value is parsed or checked, so timestamps
 * stay as the given text and nulls pass straight through.
 */
package com.jalmerix.videoeditoreasy.showad;

public class AdValueFirebase {


    /**
     * Argument order must match the parameter list exactly. Since all nine are Strings, swapping
     * two still compiles and stores them in the wrong fields.
     */
    public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name, String createdAt, String discription, String objectId, String updatedAt) {
        this.act_Counter = act_Counter;
        this.act_Flag = act_Flag;
        this.act_Id = act_Id;
        this.act_Init = act_Init;
        this.act_Name = act_Name;
        this.createdAt = createdAt;
        this.discription = discription;
        this.objectId = objectId;
        this.updatedAt = updatedAt;
    }

    /**
     * A field is null only if null was passed to the constructor or given to its setter.
     */
    private String act_Counter;
    private String act_Flag;
    private String act_Id;
    private String act_Init;
    private String act_Name;
    /**
     * createdAt and updatedAt are kept as text, so any ordering by them is string ordering, not
     * time ordering.
     */
    private String createdAt;
    private String discription;
    private String objectId;
    private String updatedAt;

    public String getAct_Counter() {
        return act_Counter;
    }

    public void setAct_Counter(String act_Counter) {
        this.act_Counter = act_Counter;
    }

    public String getAct_Flag() {
        return act_Flag;
    }

    public void setAct_Flag(String act_Flag) {
        this.act_Flag = act_Flag;
    }

    public String getAct_Id() {
        return act_Id;
    }

    public void setAct_Id(String act_Id) {
        this.act_Id = act_Id;
    }

    public String getAct_Init() {
        return act_Init;
    }

    public void setAct_Init(String act_Init) {
        this.act_Init = act_Init;
    }

    public String getAct_Name() {
        return act_Name;
    }

    public void setAct_Name(String act_Name) {
        this.act_Name = act_Name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
