/*
 * Open data record for a house order: every field is public and read or written directly, with no
 * accessors or checks.
 */
package com.pelvimex.xdk.bean;

import java.util.ArrayList;
import java.util.List;

public class HouseOrder {
    public String year;
    public String month;
    public String orderDate;
    public double price;
    public List<String> orderTime;
    public String payNo;
    public String userName;
    public String recejptNo;
    public String house_no;
    public String businessProjectName;
    public String id;

    /**
     * payType and schedule are ints and default to 0 when unset; the object and string fields
     * default to null.
     */
    public int payType;
    public String bankNo;
    public String bankName;
    public String idCard;
    //协议编号
    public String contractNo;
    public String accountId;
    public String marketAccountId;
    //合同签订时间
    public String contractDate;
    //上传图片
    public ArrayList<String> pictureList;
    public String   businessProjectId;
    public int schedule;

    public String buyType;

}
