/*
 * Single-method callback contract for handing a message string to whatever implements it.
 */
package com.lorsalia.laundrica.activities.beans;

public interface IMessage {
    void setMessage(String message);
}
