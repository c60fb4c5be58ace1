/*
 * Holds nine string fields of a payment transaction result, with no constructor, setters or
 * getters of its own.
 */
package com.belrolio.data.model;

public class GMOResponse {

    private String ACS;
    private String Approve; // 承認コード;
    private String CheckString;
    private String Forward; // 決済会社コード;
    private String Method;
    private String OrderID; // オーダーＩＤ;
    private String PayTimes; // 支払い回数;
    private String TranDate; // 取引日時;
    private String TranID; // 取引ＩＤ;
}
