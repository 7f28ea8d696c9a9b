/*
 * A Serializable bean of four strings, all null until set. account is kept as text, so any leading
 * zeros in the card number survive.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A bound bank card: card number (account), bank name and holder name.
 */
public class BankInfo implements Serializable {

    private String id;
    private String account;
    private String bank;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
