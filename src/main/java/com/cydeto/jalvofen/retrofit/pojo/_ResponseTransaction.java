/*
 * Holds one transaction record mapped by Gson from a network JSON response. Gson fills each
 * private field by reflection from the JSON key named in its annotation. Getters expose the values
 * as stored, setters let code build or edit a record by hand, and toString prints every field on
 * one line. No value is checked, converted or derived here, and the object is plain mutable state
 * with no required call order.
 */
package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

// Это класс - POJO.
//Все переменные работают с соответствующими полученными значениями по сети.
@Since(1.0)
@Deprecated
@Keep
public class _ResponseTransaction {
    /**
     * Kept as the raw JSON string, with no date parsing, so callers must parse it themselves.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("owner")
    private String owner;

    /**
     * Declared as Number, so a missing or null JSON value stays null. Under Gson's default number
     * handling the value arrives as a lazily parsed number, so read it with intValue or
     * doubleValue rather than casting to Integer or Double; the same goes for the other Number
     * fields.
     */
    @SerializedName("amount")
    private Number amount;

    @SerializedName("graphicalNumber")
    private String graphicalNumber;

    @SerializedName("resource")
    private String resource;

    /**
     * A primitive int, so if the key is absent or null Gson leaves it at 0, and a missing value
     * can't be told apart from a real zero; the same holds for collectionKey and divisionKey.
     */
    @SerializedName("resourceKeyGroup")
    private int resourceKeyGroup;

    @SerializedName("divisionName")
    private String divisionName;

    @SerializedName("bonusOut")
    private Number bonusOut;

    @SerializedName("collectionKey")
    private int collectionKey;

    @SerializedName("nameAzs")
    private String nameAzs;

    @SerializedName("volume")
    private Number volume;

    @SerializedName("bonusIn")
    private Number bonusIn;

    @SerializedName("divisionKey")
    private int divisionKey;

    @SerializedName("price")
    private Number price;

    @SerializedName("temperature")
    private Number temperature;



    public Number getAmount ()
    {
        return amount;
    }
    public Number getBonusIn ()
    {
        return bonusIn;
    }
    public Number getBonusOut ()
    {
        return bonusOut;
    }
    public int getCollectionKey ()
    {
        return collectionKey;
    }
    public String getDate ()
    {
        return date;
    }
    public int getDivisionKey ()
    {
        return divisionKey;
    }
    public String getDivisionName ()
    {
        return divisionName;
    }
    public String getGraphicalNumber ()
    {
        return graphicalNumber;
    }
    public String getNameAzs ()
    {
        return nameAzs;
    }
    public String getOwner ()
    {
        return owner;
    }
    public Number getPrice ()
    {
        return price;
    }
    public String getResource ()
    {
        return resource;
    }
    public int getResourceKeyGroup ()
    {
        return resourceKeyGroup;
    }
    public Number getTemperature ()
    {
        return temperature;
    }
    public Number getVolume ()
    {
        return volume;
    }
    /**
     * Gson writes the private fields directly and does not need these setters; they serve code
     * that builds or changes a record itself.
     */
    public void setAmount (Number amount)
    {
        this.amount = amount;
    }
    public void setBonusIn (Number bonusIn)
    {
        this.bonusIn = bonusIn;
    }
    public void setBonusOut (Number bonusOut)
    {
        this.bonusOut = bonusOut;
    }
    public void setCollectionKey (int collectionKey)
    {
        this.collectionKey = collectionKey;
    }
    public void setDate (String date)
    {
        this.date = date;
    }
    public void setDivisionKey (int divisionKey)
    {
        this.divisionKey = divisionKey;
    }
    public void setDivisionName (String divisionName)
    {
        this.divisionName = divisionName;
    }
    public void setGraphicalNumber (String graphicalNumber)
    {
        this.graphicalNumber = graphicalNumber;
    }
    public void setNameAzs (String nameAzs)
    {
        this.nameAzs = nameAzs;
    }
    public void setOwner (String owner)
    {
        this.owner = owner;
    }
    public void setPrice(Number price) {
        this.price = price;
    }
    public void setResource (String resource)
    {
        this.resource = resource;
    }
    public void setResourceKeyGroup (int resourceKeyGroup)
    {
        this.resourceKeyGroup = resourceKeyGroup;
    }
    public void setTemperature (Number temperature)
    {
        this.temperature = temperature;
    }
    public void setVolume (Number volume)
    {
        this.volume = volume;
    }

    @Override
    public String toString()
    {
        // Null fields print as the word null, and Number fields print through their own toString.
        // The leading label is the fixed text ClassPojo, not the class name.
        return "ClassPojo [date = "+date+", owner = "+owner+", amount = "
                +amount+", graphicalNumber = "+graphicalNumber+", resource = "
                +resource+", resourceKeyGroup = "+resourceKeyGroup+", divisionName = "
                +divisionName+", bonusOut = "+bonusOut+", collectionKey = "
                +collectionKey+", nameAzs = "+nameAzs+", volume = "
                +volume+", bonusIn = "+bonusIn+", divisionKey = "
                +divisionKey+", price = "+price+", temperature = "+temperature+"]";
    }
}
