/*
 * Maps persons_2, one person per row keyed by an assigned integer person_id. Each row holds a
 * name, an email, a phone number, an institute, notes and the portal user id and screen name.
 * GroupOfPeople rows point here through person_id to place a person in a Groups row; this class
 * holds no link back to them.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table persons_2.
 */
@Entity
@Table(name = "persons_2")
public class Persons2 implements Serializable {
    /**
     * No generation strategy is declared, so callers supply the id, as LookupsTest does for other
     * tables from a database sequence.
     */
    @Id
    @Column(name = "person_id", nullable = false)
    private Integer personId;

    @Column(name = "last_name")
    private String lastName;

    @Column(name = "first_name")
    private String firstName;

    @Column(name = "email")
    private String email;

    @Column(name = "phone_number")
    private String phoneNumber;

    @Column(name = "affiliated_institute")
    private String affiliatedInstitute;

    @Column(name = "notes")
    private String notes;

    /**
     * A Long, matching Project.portalUserid, while MicroscopyProducts keeps its portal_userid as
     * text. The setter takes a primitive long, so null cannot be written back.
     */
    @Column(name = "portal_userid")
    private Long portalUserid;

    @Column(name = "portal_screenname")
    private String portalScreenname;

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAffiliatedInstitute() {
        return affiliatedInstitute;
    }

    public void setAffiliatedInstitute(String affiliatedInstitute) {
        this.affiliatedInstitute = affiliatedInstitute;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getPortalUserid() {
        return portalUserid;
    }

    public void setPortalUserid(long portalUserid) {
        this.portalUserid = portalUserid;
    }

    public String getPortalScreenname() {
        return portalScreenname;
    }

    public void setPortalScreenname(String portalScreenname) {
        this.portalScreenname = portalScreenname;
    }
}
