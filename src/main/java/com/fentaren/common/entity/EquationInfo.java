/*
 * Read-only description of a formula service, populated by Gson. It holds name, type,
 * introduction, remaining amount, open and first-order flags, price options and a record.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公式服务
 */
public class EquationInfo {

    private String id;
    private String name;
    private String type;
    private String introduce;
    /**
     * remain is kept as text, not a number.
     */
    private String remain;
    /**
     * The JSON keys isOpen and isFirstOrder map to plain boolean fields, so the getters read
     * isOpen() and isFirstOrder(). Each flag is false when its key is missing.
     */
    @SerializedName("isOpen")
    private boolean open;
    @SerializedName("isFirstOrder")
    private boolean firstOrder;
    private List<EquationPrice> price;
    private EquationRecord record;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getRemain() {
        return remain;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isFirstOrder() {
        return firstOrder;
    }

    public List<EquationPrice> getPrice() {
        return price;
    }

    public EquationRecord getRecord() {
        return record;
    }
}
