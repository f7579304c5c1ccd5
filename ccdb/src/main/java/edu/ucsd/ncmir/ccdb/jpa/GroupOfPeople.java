/*
 * Maps group_of_people, a link table keyed by gp_id whose rows each pair one Groups row with one
 * Persons2 row. Groups.groupOfPeopleCollection is the inverse of groupId, so membership is stored
 * only by writing these rows.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity on the table group_of_people.
 */
@Entity
@Table(name = "group_of_people")
public class GroupOfPeople implements Serializable {
    @Id
    @Column(name = "gp_id", nullable = false)
    private Integer gpId;

    /**
     * Merging a membership row also merges its group, but persist and remove do not cascade.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "group_id", referencedColumnName = "group_id")
    private Groups groupId;

    @ManyToOne
    @JoinColumn(name = "person_id", referencedColumnName = "person_id")
    private Persons2 personId;

    public Integer getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public Groups getGroupId() {
        return groupId;
    }

    public void setGroupId(Groups groupId) {
        this.groupId = groupId;
    }

    public Persons2 getPersonId() {
        return personId;
    }

    public void setPersonId(Persons2 personId) {
        this.personId = personId;
    }
}
