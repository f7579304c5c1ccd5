/*
 * Runs single-entity writes and sequence lookups through JPA, each in its own transaction on a
 * fresh factory and manager. Each of the four operations first calls closePair to dispose of
 * whatever the em and emf fields hold, which rolls back a transaction an earlier failure left
 * active. It then replaces both, does its work and closes them again. Only the constructor's
 * manager gets COMMIT flush mode; managers made later keep the default AUTO mode.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FlushModeType;
import javax.persistence.Persistence;
import javax.persistence.PersistenceUnit;
import javax.persistence.Query;

public class UpdateUtil {

	@PersistenceUnit
	EntityManagerFactory emf;
	EntityManager em;

	String persistenceUnitName="CCDBJPA2_2";

	public UpdateUtil() throws Exception {
		emf = Persistence.createEntityManagerFactory(persistenceUnitName);
		em = emf.createEntityManager();

		em.setFlushMode(FlushModeType.COMMIT);

	}
	/**
	 * This closes the given manager; by this point its transaction has ended.
	 */
	private void flushEm(EntityManager em){
		try {
			em.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Closes the manager and factory made last, by the constructor or an earlier call; a
	 * transaction that a failed operation left open is rolled back first.
	 */
	private void closePair(){
		// isOpen is checked because getNextSequence closes its own pair, so the next call finds
		// both already closed.
		if (em.isOpen() && em.getTransaction().isActive())
			em.getTransaction().rollback();
		flushEm(em);
		if (emf.isOpen())
			emf.close();
	}
	
	public int getNextSequence(String seqName) throws Exception {
		
		closePair();
		emf = Persistence.createEntityManagerFactory(persistenceUnitName);
		em = emf.createEntityManager();
		
		em.getTransaction().begin();
		// The sequence name is placed into native SQL as text, so general_sequence gives select
		// nextval('general_sequence').
		String jpql="select nextval('"+seqName+"')";
		Query query = em.createNativeQuery(jpql);
		List resultList =query.getResultList();
		em.getTransaction().commit();
		flushEm(em);
		emf.close();
		
		if (resultList.size()>0) {
			// The first row is read as a List whose first element is the value. Appending an empty
			// string turns whatever numeric type comes back into text, so 42 parses to 42, while a
			// value beyond int range throws NumberFormatException.
			List ilist = (List)resultList.get(0);
			return Integer.parseInt(ilist.get(0)+"");
		}

		// -1 signals that the query returned no row.
		return -1;
	}
	
	public Object insert(Object oEntity) {

		closePair();
		emf = Persistence.createEntityManagerFactory(persistenceUnitName);
		em = emf.createEntityManager();

		try {
			// Start transaction
			em.getTransaction().begin();
			em.persist(oEntity);
			em.getTransaction().commit();
		} finally {
			closePair();
		}
		System.err.println(oEntity);
		return oEntity;
	}

	public Object update(Object oEntity) {
		closePair();
		emf = Persistence.createEntityManagerFactory(persistenceUnitName);
		em = emf.createEntityManager();

		try {
			// Start transaction
			em.getTransaction().begin();

			// merge returns a managed copy, but closePair in the finally block runs before the
			// caller receives it, so it arrives detached.
			Object o=em.merge(oEntity);
			em.getTransaction().commit();
			return o;
		} finally {
			closePair();
		}
	}
	
	public void delete(Object oEntity) {
		closePair();
		emf = Persistence.createEntityManagerFactory(persistenceUnitName);
		em = emf.createEntityManager();

		try {
			em.getTransaction().begin();
			
			// remove accepts only a managed instance, so a detached entity is merged first and the
			// managed copy is removed.
			oEntity= em.merge(oEntity);
			em.remove(oEntity);
			em.getTransaction().commit();
		} finally {
			closePair();
		}
	}

	public static void main(String[] args) {
		try {
			UpdateUtil util = new UpdateUtil();

			System.out.println(util.getNextSequence(util.persistenceUnitName));
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
