/*
 * Runs PostgresUtil, ImageController and DBUtil lookups against a live Postgres database whose
 * settings come from PostgresDBConnectionInfo.properties. A class-level setup opens one shared
 * JDBC connection. Each test inserts its own rows with plain SQL, taking numeric keys from
 * general_sequence so its rows never share an id with rows from earlier runs or other tests. It
 * then asserts what the lookups return for those keys. product() builds the chain of project,
 * experiment, physical specimen, applied protocol and microscopy product that three of the tests
 * start from.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.controller.DBUtil;
import edu.ucsd.ccdb.liferay.controller.ImageController;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.CCDBImage;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.ProjectTreeCache;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Project_experiment_microscopy;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Species_specimen_animal_model;
import edu.ucsd.ncmir.ccdb.jpa.CellularFraction;
import edu.ucsd.ncmir.ccdb.jpa.CulturedCell;
import edu.ucsd.ncmir.ccdb.jpa.Litter;
import edu.ucsd.ncmir.ccdb.jpa.TissueSlice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The lookups that no screen reaches, each group on rows it puts in. */
public class LookupsTest {

	static Connection c;

	@BeforeClass
	public static void connect() throws Exception {
		new DBService().readConfig("PostgresDBConnectionInfo.properties");
		c = DBService.getConnection();
	}

	/**
	 * Every call returns a value of general_sequence not handed out before, whatever rows earlier
	 * runs left, so no two inserted rows share a key.
	 */
	static int id() throws Exception {
		ResultSet rs = c.createStatement().executeQuery("select nextval('general_sequence')");
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Binds params to the ? markers in order, from JDBC index 1. For example, sql("... values (?,
	 * ?)", 5, 9) binds 5 to the first marker and 9 to the second. setObject lets ints and strings
	 * go through one call.
	 */
	static void sql(String sql, Object... params) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.executeUpdate();
	}

	/** A project, an experiment and a product made under a protocol applied to a physical specimen; gives {pid, eid, mpid, psid}. */
	static int[] product() throws Exception {
		// apid is not returned: tests reach the product through mpid or through psid, which the
		// applied protocol ties to it.
		int pid = id(), eid = id(), mpid = id(), psid = id(), apid = id();
		sql("insert into project (project_id, project_name, portal_userid, portal_screenname) values (?, 'Lookups', 7, 'lee')", pid);
		sql("insert into experiment (experiment_id, project_id, experiment_title) values (?, ?, 'Run')", eid, pid);
		sql("insert into physical_specimen values (?)", psid);
		sql("insert into applied_protocols values (?, ?)", apid, psid);
		// The product links to the physical specimen only through applied_protocol_id, so lookups
		// by psid must find it through that row.
		sql("insert into microscopy_products (mpid, experiment_experiment_id, applied_protocol_id, image_basename, x_size) values (?, ?, ?, 'img', 64)", mpid, eid, apid);
		return new int[] { pid, eid, mpid, psid };
	}

	@Test
	public void imagesAndThumbnails() throws Exception {
		int mpid = product()[2];
		// Two images on one product: one with a thumbnail of type 2, and one without that is then
		// listed as a raw image through a new image set.
		int withThumb = id(), without = id(), set = id();
		sql("insert into image_info (image_info_id, mpid, file_path, image_size, thumbnail_file, thumbnail_type) values (?, ?, '/a.tif', 10, '/a.png', 2)", withThumb, mpid);
		sql("insert into image_info (image_info_id, mpid, file_path, image_size) values (?, ?, '/b.tif', 20)", without, mpid);
		sql("insert into image_sets values (?, ?)", set, mpid);
		sql("insert into raw_images values (?, ?, ?)", id(), set, without);

		// Expects only /a.tif, with its size of 10: the image with a thumbnail that is not in
		// raw_images.
		Vector<CCDBImage> images = PostgresUtil.getCCDBImages(mpid);
		assertEquals(1, images.size());
		assertEquals("/a.tif", images.get(0).getPhysical_path());
		assertEquals(10, images.get(0).getSize());
		// The thumbnail type is matched as well: type 2 is stored, so asking for type 1 on the
		// same product gives false.
		assertTrue(PostgresUtil.hasThumbnailImage(mpid, 2));
		assertFalse(PostgresUtil.hasThumbnailImage(mpid, 1));

		// The entity manager is closed right after the call, so it is released before any
		// assertion can fail.
		Queries q = new Queries("CCDBJPA");
		List rows = new ImageController().getImages(mpid, q);
		q.closeEntityManager();
		assertEquals(1, rows.size());
		// Each row is a list whose index 4 holds the file path. The one row is /b.tif, the raw
		// image, the image getCCDBImages left out.
		assertEquals("/b.tif", ((List) rows.get(0)).get(4));
	}

	@Test
	public void specimensAnimalsAndProtocols() throws Exception {
		int[] p = product();
		int subject = id(), specimen = id();
		// Checked before specimen_id is set, so the same product goes from false to true once the
		// update runs.
		assertFalse(PostgresUtil.hasSpecimen(p[2]));
		sql("insert into subject values (?)", subject);
		sql("insert into specimen values (?, ?)", specimen, subject);
		sql("update microscopy_products set specimen_id = ? where mpid = ?", specimen, p[2]);
		assertTrue(PostgresUtil.hasSpecimen(p[2]));
		// Keys are mpids as strings, each mapped to the same mpid as an Integer; one product sits
		// on this physical specimen, so the map has one entry.
		HashMap<String, Integer> related = PostgresUtil.getRelatedMPIDs(p[3]);
		assertEquals(1, related.size());
		assertEquals(p[2], related.get(p[2] + "").intValue());

		int species = id(), strain = id(), cc = id(), cf = id(), ts = id();
		sql("insert into species values (?, 'Mus musculus')", species);
		sql("insert into strain values (?, ?, 'C57BL/6', 'black six', 'http://strain')", strain, species);
		sql("insert into cultured_cell values (?)", cc);
		sql("insert into cellular_fraction values (?)", cf);
		sql("insert into tissue_slice values (?)", ts);
		// The unit tables are keyed by the unit text, which repeats across runs and tests, so
		// these inserts skip an existing row instead of failing.
		sql("insert into weight values ('g') on conflict do nothing");
		sql("insert into time_unit values ('weeks') on conflict do nothing");
		// Two identical female animals are pooled into the cultured cell, so the animal list has
		// size 2 and index 0 can be checked in either order.
		for (int i = 0; i < 2; i++) {
			int animal = id();
			sql("insert into animal (animal_id, strain_id, age_class, gender, age_value, age_unit, weight_value, weight_unit) values (?, ?, 'adult', 'F', 3, 'weeks', 25, 'g')", animal, strain);
			sql("insert into animal_pool_junction (animal_junction_pool_id, animal_id, cultured_cell_id) values (?, ?, ?)", id(), animal, cc);
		}
		int animal = id();
		sql("insert into animal (animal_id, strain_id, gender) values (?, ?, 'M')", animal, strain);
		sql("insert into animal_pool_junction (animal_junction_pool_id, animal_id, tissue_slice_id) values (?, ?, ?)", id(), animal, ts);

		CulturedCell cultured = new CulturedCell();
		cultured.setCulturedCellId(cc);
		Species_specimen_animal_model model = PostgresUtil.getSpcecies_specimen_animal_model(cultured);
		assertEquals("Mus musculus", model.getSpecies().getSpeciesName());
		assertEquals("C57BL/6", model.getStrain().getStrainName());
		assertEquals(2, model.getAnimalV().size());
		assertEquals("F", model.getAnimalV().get(0).getGender());
		assertEquals(25, model.getAnimalV().get(0).getWeightValue().intValue());
		assertEquals("weeks", model.getAnimalV().get(0).getAgeUnit().getTimeUnit());
		TissueSlice slice = new TissueSlice();
		slice.setTissueSliceId(ts);
		assertEquals("M", PostgresUtil.getSpcecies_specimen_animal_model(slice).getAnimalV().get(0).getGender());
		CellularFraction fraction = new CellularFraction();
		fraction.setCellularFractionId(cf);
		// Nothing is pooled into the cellular fraction, so the lookup gives null rather than an
		// empty model.
		assertNull(PostgresUtil.getSpcecies_specimen_animal_model(fraction));
	}

	@Test
	public void projectExperimentProductRows() throws Exception {
		int[] p = product();
		product();
		Vector<Project_experiment_microscopy> rows = PostgresUtil.getAllProject_experiment_microscopy(p[3]);
		assertEquals(1, rows.size());
		Project_experiment_microscopy row = rows.get(0);
		assertEquals(p[0], row.getProject().getProjectId().intValue());
		assertEquals(7L, row.getProject().getPortalUserid().longValue());
		assertEquals("Run", row.getExperiment().getExperimentTitle());
		assertEquals(p[2], row.getMicroscopy().getMpid().intValue());
		// The product was inserted without portal_userid, and the loaded value is the text "null",
		// not a Java null.
		assertEquals("null", row.getMicroscopy().getPortalUserid());
		int found = 0;
		// This lookup spans every product in the database, so the loop counts only rows matching
		// this product and experiment pair.
		for (Project_experiment_microscopy r : PostgresUtil.getAllProject_experiment_microscopy()) {
			if (r.getMicroscopy().getMpid().intValue() == p[2] && r.getExperiment().getExperimentId().intValue() == p[1]) {
				found++;
			}
		}
		assertEquals(1, found);
		// the project tree lists an experiment once, however many products it has
		sql("insert into microscopy_products (mpid, experiment_experiment_id) values (?, ?)", id(), p[1]);
		// Both maps are keyed by ids as strings: here 1 experiment for the project and 2 products
		// for the experiment.
		ProjectTreeCache cache = new PostgresUtil().getProjectTreeCache();
		assertEquals(1, cache.projecToExpMap.get(p[0] + "").size());
		assertEquals(2, cache.expToMpMap.get(p[1] + "").size());
	}

	@Test
	public void subjectLookupsOfDBUtil() throws Exception {
		int species = id(), strain = id(), animal = id(), pool = id();
		// Litter keys are text, so a sequence value prefixed with L gives a unique string id.
		String litter = "L" + id();
		sql("insert into species values (?, 'Rattus')", species);
		sql("insert into strain (strain_id, species_id, strain_name, reference_url) values (?, ?, 'Wistar', 'http://wistar')", strain, species);
		sql("insert into animal (animal_id, strain_id, gender) values (?, ?, 'F')", animal, strain);
		sql("insert into animal_pool_junction (animal_junction_pool_id, animal_id) values (?, ?)", pool, animal);
		// Inserts two litters, with ids litter and litter + "b", named so that the zeta name sorts
		// after the alpha one; the order check below relies on this.
		sql("insert into litter values (?, ?), (?, ?)", litter, "zeta" + litter, litter + "b", "alpha" + litter);
		sql("insert into plate_density_unit values ('cells/cm2') on conflict do nothing");

		assertEquals("F", DBUtil.getAnimalByID(animal + "").getGender());
		assertNull(DBUtil.getAnimalByID("-1"));
		assertEquals(litter, DBUtil.getLitterBYName("zeta" + litter).getLitterId());
		assertEquals("alpha" + litter, DBUtil.getLitterBYID(litter + "b").getLitterName());
		assertNull(DBUtil.getLitterBYID("none" + litter));
		List<String> names = new ArrayList<String>();
		for (Litter l : DBUtil.getLitterID()) {
			names.add(l.getLitterName());
		}
		// Both names must be in the list with alpha first, so getLitterID is expected to return
		// litters sorted by name; the list is printed if the check fails.
		assertTrue(names.toString(), names.indexOf("alpha" + litter) >= 0 && names.indexOf("alpha" + litter) < names.indexOf("zeta" + litter));
		assertEquals(pool, DBUtil.getAnimalPoolJunctionByID(pool + "").getAnimalJunctionPoolId().intValue());
		assertEquals("http://wistar", DBUtil.getStrainByID(strain + "").getReferenceUrl());
		assertNull(DBUtil.getStrainByID("-1"));
		// The unit text is also the key, so looking it up returns the row inserted above, and an
		// unknown unit gives null.
		assertEquals("cells/cm2", new DBUtil().getPlateDensityUnit("cells/cm2").getPlateDensityUnit());
		assertNull(new DBUtil().getPlateDensityUnit("none"));
	}
}
