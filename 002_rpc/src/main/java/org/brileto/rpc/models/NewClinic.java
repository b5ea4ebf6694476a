/*
 * Mutable holder pairing a clinic name with an integer ien, filled either through the two-argument
 * constructor or through the no-argument one followed by the setters.
 */
package org.brileto.rpc.models;

public class NewClinic {

    private String clinicName;
    private int ien;

    public NewClinic() {
    }

    public NewClinic(String clinicName, int ien) {
        this.clinicName = clinicName;
        this.ien = ien;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public int getIen() {
        return ien;
    }

    public void setIen(int ien) {
        this.ien = ien;

    }
}
