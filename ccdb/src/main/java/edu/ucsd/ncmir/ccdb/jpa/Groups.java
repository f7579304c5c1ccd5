/*
 * Maps the groups table: an assigned integer group_id and a name. Experiment and Project point at
 * groups through columns that hold a group_id. The GroupOfPeople set is the inverse of
 * GroupOfPeople.groupId and lists each person membership of the group.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Entity on the table groups.
 */
@Entity
@Table(name = "groups")
public class Groups implements Serializable {
    @Id
    @Column(name = "group_id", nullable = false)
    private Integer groupId;

    @Column(name = "group_name")
    private String groupName;

    /**
     * Reads membership back only: the foreign key lives in group_of_people, so edits to this set
     * alone are not stored.
     */
    @OneToMany(mappedBy = "groupId")
    private Set<GroupOfPeople> groupOfPeopleCollection;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Set<GroupOfPeople> getGroupOfPeopleCollection() {
        return groupOfPeopleCollection;
    }

    public void setGroupOfPeopleCollection(Set<GroupOfPeople> groupOfPeopleCollection) {
        this.groupOfPeopleCollection = groupOfPeopleCollection;
    }
}
