/*
 * Takes one Persons2 row through UpdateUtil's insert, update and delete, reading it back after
 * each through a new Queries on the CCDBJPA unit; the second test expects a query on an unknown
 * entity to throw.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ncmir.ccdb.jpa.Persons2;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class QueriesUpdateUtilTest {

	@Test
	public void insertUpdateAndDeleteOfADetachedEntity() throws Exception {
		UpdateUtil util = new UpdateUtil();
		int id = util.getNextSequence("general_sequence");
		// The second draw must exceed the first, so each call takes a fresh sequence value.
		assertTrue(util.getNextSequence("general_sequence") > id);

		Persons2 p = new Persons2();
		p.setPersonId(id);
		p.setLastName("Curie");
		p.setFirstName("Marie");
		util.insert(p);

		Queries q = new Queries("CCDBJPA");
		Vector params = new Vector();
		params.addElement(id);
		Persons2 read = (Persons2) q.executeObjectQuery("select p from Persons2 p where p.personId = ?1", params).get(0);
		assertEquals("Curie", read.getLastName());
		q.closeEntityManager();

		read.setLastName("Sklodowska");
		util.update(read);
		// A new Queries follows each change, since an entity manager's find may hand back the copy
		// it already holds rather than the stored row.
		q = new Queries("CCDBJPA");
		assertEquals("Sklodowska", ((Persons2) q.find(Persons2.class, id)).getLastName());
		List rows = q.executeNativeQuery("select last_name from persons_2 where person_id = ?", params);
		assertEquals("Sklodowska", ((List) rows.get(0)).get(0));
		q.closeEntityManager();

		util.delete(read);
		q = new Queries("CCDBJPA");
		assertNull(q.find(Persons2.class, id));
		q.closeEntityManager();
	}

	@Test(expected = Exception.class)
	public void aBadQueryThrows() throws Exception {
		Queries q = new Queries("CCDBJPA");
		try {
			q.executeObjectQuery("select x from NoSuchEntity x", new Vector());
		} finally {
			q.closeEntityManager();
		}
	}
}
