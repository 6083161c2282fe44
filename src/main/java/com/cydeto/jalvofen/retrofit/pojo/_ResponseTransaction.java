package com.cydeto.jalvofen.retrofit.pojo;

import androidx.annotation.Keep;

import json.FieldName;
import json.Version;

// Это класс - POJO.
//Все переменные работают с соответствующими полученными значениями по сети.
@Version(1.0)
@Deprecated
@Keep
public class _ResponseTransaction {
    @FieldName("date")
    private String date;

    @FieldName("owner")
    private String owner;

    /**
     * Number and String fields stay null until set, so callers must check for null before calling
     * intValue() or doubleValue().
     */
    @FieldName("amount")
    private Number amount;

    @FieldName("graphicalNumber")
    private String graphicalNumber;

    @FieldName("resource")
    private String resource;

    /**
     * The int fields read 0 until set, so a zero cannot be told apart from a value that never
     * arrived.
     */
    @FieldName("resourceKeyGroup")
    private int resourceKeyGroup;

    @FieldName("divisionName")
    private String divisionName;

    @FieldName("bonusOut")
    private Number bonusOut;

    @FieldName("collectionKey")
    private int collectionKey;

    @FieldName("nameAzs")
    private String nameAzs;

    @FieldName("volume")
    private Number volume;

    @FieldName("bonusIn")
    private Number bonusIn;

    @FieldName("divisionKey")
    private int divisionKey;

    @FieldName("price")
    private Number price;

    @FieldName("temperature")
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
        // Unset String and Number fields print as "null" and unset int fields print as 0.
        return "ClassPojo [date = "+date+", owner = "+owner+", amount = "
                +amount+", graphicalNumber = "+graphicalNumber+", resource = "
                +resource+", resourceKeyGroup = "+resourceKeyGroup+", divisionName = "
                +divisionName+", bonusOut = "+bonusOut+", collectionKey = "
                +collectionKey+", nameAzs = "+nameAzs+", volume = "
                +volume+", bonusIn = "+bonusIn+", divisionKey = "
                +divisionKey+", price = "+price+", temperature = "+temperature+"]";
    }
}
