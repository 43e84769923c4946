/*
 * Exposes the record's id for reading; no method here assigns it.
 */
package com.example.zhibaoteacher.info;

/**
 * One observation record of the record list.
 */
public class ObservationRecordInfo {
    private String id;

    public String getId() {
        return id;
    }
}
