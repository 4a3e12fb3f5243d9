/*
 * Holds a single piece of data whose form depends on the constructor used: a string code, a triple
 * of ints, one int, a boolean, or a boolean with a code. Fields that a constructor does not set
 * keep Java defaults: null, 0 or false.
 */
package com.velnenix.berrykingnew.vo;

public class ObjectData{

    private String objectCode;

    private int[] values;
    private int intValue;

    private boolean boolValue;

    public ObjectData(String id){
        objectCode = id;
    }

    /**
     * This is the only constructor that allocates the values array.
     */
    public ObjectData(int i0, int i1, int i2){
        this.values = new int[3];
        values[0] = i0;
        values[1] = i1;
        values[2] = i2;
    }

    public ObjectData(int intValue) {
        this.intValue = intValue;
    }

    public ObjectData(boolean boolValue, String code) {
        this.boolValue = boolValue;
        this.objectCode = code;
    }

    public ObjectData(boolean boolValue) {
        this.boolValue = boolValue;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public int getValue(int i){
        // This throws NullPointerException if another constructor built the object, and
        // ArrayIndexOutOfBoundsException for any index outside 0 to 2.
        return values[i];
    }

    public int getValue() {
        return intValue;
    }

    public void setBoolean(boolean b){
        boolValue = b;
    }

    public boolean getBoolean(){
        return boolValue;
    }

    /**
     * Flips the stored flag, so two calls restore the original value.
     */
    public void reverseBoolean(){
        boolValue = !boolValue;
    }

}
