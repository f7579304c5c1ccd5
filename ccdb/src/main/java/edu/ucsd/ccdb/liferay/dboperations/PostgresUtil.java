/*
 * JDBC data access for a portal's imaging database in Postgres. It caches rendered project-tree
 * HTML per host and builds project to experiment to microscopy-product maps. It also looks up
 * specimen, species and strain data, image and thumbnail rows and group membership, deletes
 * groups, and records session strings. Each method opens its own connection with
 * DBService.getConnection(), binds its arguments through a PreparedStatement, turns rows into jpa
 * entities or datamodel objects, and closes the connection when done. Static methods that catch
 * exceptions print the stack trace and return a default value (empty collection, null, -1 or
 * false); the others pass exceptions to the caller. New ids come from nextval on the
 * 'general_sequence' sequence.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import edu.ucsd.ccdb.liferay.dboperations.datamodel.CCDBImage;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Group_member;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.ProjectTreeCache;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Project_experiment_microscopy;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Species_specimen_animal_model;
import edu.ucsd.ncmir.ccdb.jpa.Animal;
import edu.ucsd.ncmir.ccdb.jpa.CellularFraction;
import edu.ucsd.ncmir.ccdb.jpa.CulturedCell;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;
import edu.ucsd.ncmir.ccdb.jpa.Species;
import edu.ucsd.ncmir.ccdb.jpa.Strain;
import edu.ucsd.ncmir.ccdb.jpa.Time;
import edu.ucsd.ncmir.ccdb.jpa.TissueSlice;
import edu.ucsd.ncmir.ccdb.jpa.Weight;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class PostgresUtil {
	DBService db = new DBService();

	/**
	 * Replaces the stored HTML for one project on one host; rows are keyed by both project_id and
	 * host, so one project can keep different HTML per host. The update count is ignored, so when
	 * no row matches, nothing changes and no error is raised; projectTreeHTMLExist tells the
	 * caller whether insertProjectTreeHTML is needed instead.
	 */
	public void updateProjectHTML(int projectID, String host, String htmlContent) throws Exception {

		String sql = "update project_tree_html set project_html =  ? where project_id = ? and host = ?";
		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setString(1, htmlContent);
		ps.setInt(2, projectID);
		ps.setString(3, host);
		ps.executeUpdate();
		c.close();
	}

	/**
	 * True as soon as one row matches the host and project; further matches are not counted.
	 */
	public boolean projectTreeHTMLExist(int projectID, String host) throws Exception {
		String sql = "select project_id from project_tree_html where host = ? and project_id = ?";
		boolean exist = false;
		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setString(1, host);
		ps.setInt(2, projectID);
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			exist = true;
		}
		c.close();
		return exist;
	}

	/**
	 * Returns every cached tree for the host, keyed by the project id as text (project 42 gives
	 * key "42"). If a host holds two rows for one project, the one the database returns later
	 * replaces the earlier in the map.
	 */
	public HashMap<String, String> getProjectTreeHTML(String host) throws Exception {
		String sql = "select project_id, project_html from project_tree_html where host = ?";
		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setString(1, host);
		ResultSet rs = ps.executeQuery();
		HashMap<String, String> map = new HashMap<String, String>();
		while (rs.next()) {
			String projectID = rs.getString("project_id");
			String project_html = rs.getString("project_html");
			map.put(projectID, project_html);
		}
		c.close();
		return map;
	}

	/**
	 * Adds a row without checking for an existing one, so calling it twice for the same project
	 * and host stores two rows, which getProjectTreeHTML then collapses to one.
	 */
	public void insertProjectTreeHTML(int projectID, String projectHTML, String host) throws Exception {
		String sql = "insert into project_tree_html(project_id, project_html, host) values(?,?,?)";
		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, projectID);
		ps.setString(2, projectHTML);
		ps.setString(3, host);
		ps.executeUpdate();
		c.close();
	}

	/**
	 * Gives the distinct project ids holding a product that the permission view lists for this
	 * screen name. The map works as a set: each id is both key and value. A user with no permitted
	 * products gets an empty map.
	 */
	public HashMap<String, String> getPivotProject(String screenname) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();

		String sql = "     select distinct cipv.project_id   from ccdb_imageworkflow_pivot_view cipv where   cipv.mpid in "
				+ "   (select mpid from ccdb_simpleui_permission_view where portal_screenname = ?) ";

		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setString(1, screenname);

		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			String projectID = rs.getString(1);
			map.put(projectID, projectID);
		}
		c.close();
		return map;
	}
	/**
	 * Builds the whole tree from one left-joined query and depends on its ordering. Example rows
	 * (project, experiment, mpid) (1,10,100), (1,10,101), (1,11,null) give projecToExpMap "1" ->
	 * [10, 11] and expToMpMap "10" -> [100, 101]. Projects without experiments are left out of
	 * both maps. Experiments without products appear only under their project.
	 */
	public ProjectTreeCache getProjectTreeCache() throws Exception{
		ProjectTreeCache cache = new ProjectTreeCache();
		String sql =  
				"select p.project_id, p.project_name, p.portal_screenname as project_owner, e.experiment_id, e.experiment_title, e.portal_screenname as experiment_owner, m.mpid, m.image_basename, m.portal_screenname as microscopy_owner  from project p left join experiment e on " 
		+" (p.project_id = e.project_id)  left join microscopy_products m on (e.experiment_id = m.experiment_experiment_id)  order by p.project_id, e.experiment_id, m.mpid asc" ;
		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			String projectID = rs.getString("project_id");
			String project_name = rs.getString("project_name");
			String project_owner = rs.getString("project_owner");
			String experiment_id = rs.getString("experiment_id");
			String experiment_title = rs.getString("experiment_title");
			String experiment_owner = rs.getString("experiment_owner");
			String mpid = rs.getString("mpid");
			String image_basename = rs.getString("image_basename");
			String microscopy_owner = rs.getString("microscopy_owner");
			
			List<Experiment> elist = null;
			// A row with no project or experiment has nothing to add to either map, which is the
			// case for a project the left join found no experiment for.
			if(projectID == null || experiment_id == null){
				continue;
			}
			elist = cache.projecToExpMap.get(projectID);
			if(elist == null){
				elist = new LinkedList<Experiment>();		
			}
			Experiment exp = new Experiment();
			// Integer.parseInt throws NumberFormatException on non-numeric text, and that
			// exception leaves the method.
			exp.setExperimentId(Integer.parseInt(experiment_id));
			exp.setExperimentTitle(experiment_title);
			// The joined rows repeat an experiment once per microscopy product; it is appended
			// only on its first row, before any of its products is recorded below. The sort by
			// project, experiment and mpid keeps each list in ascending id order.
			if(!cache.expToMpMap.containsKey(experiment_id)){
				elist.add(exp);
			}
			// Putting the list back is what registers a newly created list; for an existing list
			// it stores the same reference again.
			cache.projecToExpMap.put(projectID, elist);
			
			// An experiment without products stops here, after being listed under its project, so
			// it never gets an expToMpMap entry.
			if(mpid == null){
				continue;
			}
			// Each remaining row adds exactly one product; because of the ORDER BY, products
			// within an experiment stay in ascending mpid order.
			List<MicroscopyProducts> mlist = cache.expToMpMap.get(experiment_id);
			if(mlist == null){
				mlist = new LinkedList<MicroscopyProducts>();
			}
			MicroscopyProducts mp = new MicroscopyProducts();
			mp.setMpid(Integer.parseInt(mpid));
			mp.setImageBasename(image_basename);
			mlist.add(mp);
			cache.expToMpMap.put(experiment_id, mlist);
		}
		c.close();
		return cache;
	}
	/**
	 * True only if the product's specimen row and that specimen's subject row both exist, since
	 * the query joins through all three tables. A missing link, or any database error (printed),
	 * gives false.
	 */
	public static boolean hasSpecimen(int mpid) {
		boolean hasSpec = false;
		try {
			String sql = "select * from microscopy_products m, specimen spec, subject s  where m.specimen_id = spec.specimen_id and spec.subject_id = s.subject_id and m.mpid = ?";
			
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, mpid);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				hasSpec = true;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSpec;
	}
	
	/**
	 * Collects the mpids of products made through applied protocols on the given physical
	 * specimen. Keys are the decimal text of each id and values the same id, so callers can test
	 * membership by string. On error the stack trace is printed and whatever was gathered so far
	 * is returned.
	 */
	public static HashMap<String, Integer> getRelatedMPIDs( int physical_specimen_id){
		HashMap<String, Integer> idMap = new HashMap<String, Integer>();
		String sql = "select mp.mpid from physical_specimen ps, applied_protocols app, microscopy_products mp \n" + 
				"where  ps.physical_specimen = app.physical_specimen_physical_specimen and app.applied_protocol_id = mp.applied_protocol_id and physical_specimen= ? ";
		System.out.println("\n" + sql);
		int id = -1;
		try {
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, physical_specimen_id);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				int mpid = rs.getInt(1);
				idMap.put(mpid + "", mpid);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idMap;
	}
	/**
	 * Gives one Project_experiment_microscopy per product reached from the physical specimen
	 * through applied_protocols. A project or experiment with several such products is built again
	 * as a fresh object on every row, not shared.
	 */
	public static Vector<Project_experiment_microscopy> getAllProject_experiment_microscopy(int physical_specimen_id){
		String sql = "select p.project_id, p.collaborators, p.leaders, p.project_name, p.project_desc, p.funding_agency, p.project_start_date, p.project_end_date, p.portal_userid, p.portal_screenname, \n" + 
				" exp.experiment_id, exp.experiment_title, exp.experiment_purpose, exp.experiement_date, \n" + 
				" m.mpid, m.applied_protocol_id, m.x_resolution_value, m.x_resolution_unit, m.y_resolution_value, m.y_resolution_unit,m.z_resolution_value, m.z_resolution_unit , \n" + 
				" m.x_size, m.y_size, m.z_size, image_basename,m.portal_userid as mportal_userid, m.portal_screenname as mportal_screenname \n" + 
				" from project p, experiment exp, microscopy_products m, applied_protocols app \n" + 
				" where p.project_id = exp.project_id and exp.experiment_id = m.experiment_experiment_id and m.applied_protocol_id = app.applied_protocol_id and app.physical_specimen_physical_specimen = ?";
		
		Vector<Project_experiment_microscopy> v = new Vector<Project_experiment_microscopy>();
		try{
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, physical_specimen_id);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Project_experiment_microscopy pem = new Project_experiment_microscopy();
				Project p = new Project();
				int pid = rs.getInt("project_id");
				p.setProjectId(pid);
				
				String project_name = rs.getString("project_name");
				p.setProjectName(project_name);
				
				String project_desc = rs.getString("project_desc");
				p.setProjectDesc(project_desc);
				
				String funding_agency = rs.getString("funding_agency");
				p.setFundingAgency(funding_agency);
				
				// getInt and getLong return 0 for SQL NULL, so a missing owner id or image size
				// shows up as 0 rather than null.
				long portal_userid = rs.getLong("portal_userid");
				p.setPortalUserid(portal_userid);
				
				String portal_screenname = rs.getString("portal_screenname");
				p.setPortalScreenname(portal_screenname);
				pem.setProject(p);
				
				Experiment exp = new Experiment();
				int experiment_id = rs.getInt("experiment_id");
				exp.setExperimentId(experiment_id);
				
				String experiment_title = rs.getString("experiment_title");
				exp.setExperimentTitle(experiment_title);
		
				String experiment_purpose = rs.getString("experiment_purpose");
				exp.setExperimentPurpose(experiment_purpose);
				pem.setExperiment(exp);
				
				MicroscopyProducts m = new MicroscopyProducts();
				int mpid = rs.getInt("mpid");
				m.setMpid(mpid);
				
				int x_size = rs.getInt("x_size");
				m.setXSize(x_size);
				
				int y_size = rs.getInt("y_size");
				m.setYSize(y_size);
				
				int z_size = rs.getInt("z_size");
				m.setZSize(z_size);
				
				String image_basename = rs.getString("image_basename");
				m.setImageBasename(image_basename);
				
				// For a NULL column, concatenating with "" turns the null reference into the
				// four-character text "null", which is what gets stored.
				String mportal_userid = rs.getString("mportal_userid");
				m.setPortalUserid(mportal_userid+ "");
				
				String mportal_screenname = rs.getString("mportal_screenname");
				m.setPortalScreenname(mportal_screenname);
				pem.setMicroscopy(m);
				v.addElement(pem);	
			}
			c.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return v;
	}
	/**
	 * Same row mapping as the specimen-filtered overload, but covers every product. The inner
	 * joins drop projects without experiments and experiments without products.
	 */
	public static Vector<Project_experiment_microscopy> getAllProject_experiment_microscopy(){
		String sql = "select p.project_id, p.collaborators, p.leaders, p.project_name, p.project_desc, p.funding_agency, p.project_start_date, p.project_end_date, p.portal_userid, p.portal_screenname, "+ 
				" exp.experiment_id, exp.experiment_title, exp.experiment_purpose, exp.experiement_date, "+  
				"  m.mpid, m.applied_protocol_id, m.x_resolution_value, m.x_resolution_unit, m.y_resolution_value, m.y_resolution_unit,m.z_resolution_value, m.z_resolution_unit , "+
				"m.x_size, m.y_size, m.z_size, image_basename,m.portal_userid as mportal_userid, m.portal_screenname as mportal_screenname "+
				"from project p, experiment exp, microscopy_products m  "+
				"where p.project_id = exp.project_id and exp.experiment_id = m.experiment_experiment_id";
		
		Vector<Project_experiment_microscopy> v = new Vector<Project_experiment_microscopy>();
		try{
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Project_experiment_microscopy pem = new Project_experiment_microscopy();
				Project p = new Project();
				int pid = rs.getInt("project_id");
				p.setProjectId(pid);
				
				String project_name = rs.getString("project_name");
				p.setProjectName(project_name);
				
				String project_desc = rs.getString("project_desc");
				p.setProjectDesc(project_desc);
				
				String funding_agency = rs.getString("funding_agency");
				p.setFundingAgency(funding_agency);
				
				long portal_userid = rs.getLong("portal_userid");
				p.setPortalUserid(portal_userid);
				
				String portal_screenname = rs.getString("portal_screenname");
				p.setPortalScreenname(portal_screenname);
				pem.setProject(p);
				
				Experiment exp = new Experiment();
				int experiment_id = rs.getInt("experiment_id");
				exp.setExperimentId(experiment_id);
				
				String experiment_title = rs.getString("experiment_title");
				exp.setExperimentTitle(experiment_title);
		
				String experiment_purpose = rs.getString("experiment_purpose");
				exp.setExperimentPurpose(experiment_purpose);
				pem.setExperiment(exp);
				
				MicroscopyProducts m = new MicroscopyProducts();
				int mpid = rs.getInt("mpid");
				m.setMpid(mpid);
				
				int x_size = rs.getInt("x_size");
				m.setXSize(x_size);
				
				int y_size = rs.getInt("y_size");
				m.setYSize(y_size);
				
				int z_size = rs.getInt("z_size");
				m.setZSize(z_size);
				
				String image_basename = rs.getString("image_basename");
				m.setImageBasename(image_basename);
				
				String mportal_userid = rs.getString("mportal_userid");
				m.setPortalUserid(mportal_userid+ "");
				
				String mportal_screenname = rs.getString("mportal_screenname");
				m.setPortalScreenname(mportal_screenname);
				pem.setMicroscopy(m);
				v.addElement(pem);	
			}
			c.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return v;
	}
	
	/**
	 * Maps a specimen id to the species and strain of that specimen's row. The key is the first
	 * positive id in the order tissue slice, cellular fraction, intact animal, cultured cell.
	 * Example: tissue_slice_id NULL (read as 0) and cellular_fraction_id 7 give key "7". Rows with
	 * no positive id are dropped. All four kinds share one key space, so if two rows give the same
	 * number, the later row replaces the earlier.
	 */
	public static HashMap<String, Species_specimen_animal_model> getAllSpcecies_specimen_animal_model(){
		String sql = "select ssav.species_id, ssav.species_name, ssav.strain_id, ssav.strain_name ,ssav.strain_desc, ssav.reference_url, ssav.animal_junction_pool_id, "+
				"ssav.animal_id, ssav.age_class, ssav.gender,  ssav.weight_value, ssav.weight_unit, ssav.age_value, ssav.age_unit, ssav.notes, ssav.tissue_slice_id, ssav.cellular_fraction_id,   "+ 
				"ssav.intact_animal_id, ssav.cultured_cell_id from species_strain_animal_view  ssav ";
		HashMap<String, Species_specimen_animal_model> mMap = new HashMap<String, Species_specimen_animal_model>();
		try{
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Species_specimen_animal_model model = new Species_specimen_animal_model();
				int species_id = rs.getInt("species_id"); 
				String species_name = rs.getString("species_name");
				int strain_id = rs.getInt("strain_id");
				String strain_name = rs.getString("strain_name");
				String strain_desc = rs.getString("strain_desc");
				String reference_url = rs.getString("reference_url");
				int animal_junction_pool_id = rs.getInt("animal_junction_pool_id");
				int animal_id = rs.getInt("animal_id");
				String weight_value = rs.getString("weight_value");
				String weight_unit = rs.getString("weight_unit");
				int age_value = rs.getInt("age_value");
				String age_unit = rs.getString("age_unit");
				String notes = rs.getString("notes");
				String age_class = rs.getString("age_class");
				String gender = rs.getString("gender");
				
				int tissue_slice_id = rs.getInt("tissue_slice_id");
				int cellular_fraction_id = rs.getInt("cellular_fraction_id");
				int intact_animal_id = rs.getInt("intact_animal_id");
				int cultured_cell_id = rs.getInt("cultured_cell_id");
				
				if(model.getSpecies() == null){
					Species sp = new Species();
					sp.setSpeciesId(species_id);
					sp.setSpeciesName(species_name);
					model.setSpecies(sp);
				}
				if(model.getStrain() == null){
					Strain st = new Strain();
					st.setStrainId(strain_id);
					st.setStrainName(strain_name);
					st.setStrainDesc(strain_desc);
					st.setReferenceUrl(reference_url);
					model.setStrain(st);
				}
				// getInt reads NULL as 0, which is why the test is for a positive value and not
				// for null.
				if(tissue_slice_id > 0){
					mMap.put(tissue_slice_id + "", model);
				}
				else if(cellular_fraction_id > 0){
					mMap.put(cellular_fraction_id + "", model);
				}
				else if(intact_animal_id > 0){
					mMap.put(intact_animal_id + "", model);
				}
				else if(cultured_cell_id > 0){
					mMap.put(cultured_cell_id + "", model);
				}		
			}
			c.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return mMap;
	}
	/**
	 * Reads the rest of the result set into one model. It returns null when there are no rows.
	 * Species and strain are filled from the first row and then no longer change, because the null
	 * checks fail once they are set. Every row, including the first, appends one Animal to
	 * getAnimalV().
	 */
	private static Species_specimen_animal_model getSpcecies_specimen_animal_model( 
			ResultSet rs) throws Exception{
		Species_specimen_animal_model model = null;
		boolean first = true;
		while(rs.next()){
			if(first){
				model = new Species_specimen_animal_model();
				first = false;
			}
			int species_id = rs.getInt("species_id"); 
			String species_name = rs.getString("species_name");
			int strain_id = rs.getInt("strain_id");
			String strain_name = rs.getString("strain_name");
			String strain_desc = rs.getString("strain_desc");
			String reference_url = rs.getString("reference_url");
			int animal_junction_pool_id = rs.getInt("animal_junction_pool_id");
			int animal_id = rs.getInt("animal_id");
			String weight_value = rs.getString("weight_value");
			String weight_unit = rs.getString("weight_unit");
			int age_value = rs.getInt("age_value");
			String age_unit = rs.getString("age_unit");
			String notes = rs.getString("notes");
			String age_class = rs.getString("age_class");
			String gender = rs.getString("gender");
			
			if(model.getSpecies() == null){
				Species sp = new Species();
				sp.setSpeciesId(species_id);
				sp.setSpeciesName(species_name);
				model.setSpecies(sp);
			}
			if(model.getStrain() == null){
				Strain st = new Strain();
				st.setStrainId(strain_id);
				st.setStrainName(strain_name);
				st.setStrainDesc(strain_desc);
				st.setReferenceUrl(reference_url);
				model.setStrain(st);
			}
			// Each row becomes an Animal with its weight and age units wrapped in Weight and Time
			// objects.
			Animal animal = new Animal();
			animal.setAnimalId(animal_id);
			// The weight is read again as an int from the same column, instead of using the
			// weight_value string read above.
			animal.setWeightValue(rs.getInt("weight_value"));
			
			Weight w = new Weight();
			w.setWeightUnit(weight_unit);
			animal.setWeightUnit(w);
			
			animal.setAgeClass(age_class);
			animal.setAgeValue(age_value);
			Time t = new Time();
			t.setTimeUnit(age_unit);
			animal.setAgeUnit(t);
			animal.setGender(gender);
	
			model.getAnimalV().add(animal);
		}	
	return model;
	}
	/**
	 * Selects view rows for the cultured cell and lets the private helper fold them into one
	 * model. It returns null when nothing matches. Because cc.getCulturedCellId() runs inside the
	 * try, a null cc or a database error is printed and also gives null.
	 */
	public static Species_specimen_animal_model getSpcecies_specimen_animal_model(CulturedCell cc){
		String sql = "select ssav.species_id, ssav.species_name, ssav.strain_id, ssav.strain_name ,ssav.strain_desc, ssav.reference_url, ssav.animal_junction_pool_id, "+
				"ssav.animal_id, ssav.age_class, ssav.gender,  ssav.weight_value, ssav.weight_unit, ssav.age_value, ssav.age_unit, ssav.notes, ssav.tissue_slice_id, ssav.cellular_fraction_id,   "+ 
				"ssav.intact_animal_id, ssav.cultured_cell_id from species_strain_animal_view  ssav where ssav.cultured_cell_id = ?";
		Species_specimen_animal_model model  = null;
		try{
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, cc.getCulturedCellId());
			ResultSet rs = ps.executeQuery();
			model = getSpcecies_specimen_animal_model(rs);
			c.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return model;
	}
	/**
	 * Same as the cultured-cell overload, but filtered on cellular_fraction_id. A null cf or any
	 * error is printed and gives null.
	 */
	public static Species_specimen_animal_model getSpcecies_specimen_animal_model(CellularFraction cf){
		String sql = "select ssav.species_id, ssav.species_name, ssav.strain_id, ssav.strain_name ,ssav.strain_desc, ssav.reference_url, ssav.animal_junction_pool_id, "+
				"ssav.animal_id, ssav.age_class, ssav.gender,  ssav.weight_value, ssav.weight_unit, ssav.age_value, ssav.age_unit, ssav.notes, ssav.tissue_slice_id, ssav.cellular_fraction_id,   "+ 
				"ssav.intact_animal_id, ssav.cultured_cell_id from species_strain_animal_view  ssav where ssav.cellular_fraction_id  = ?";
		Species_specimen_animal_model model  = null;
		try{
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, cf.getCellularFractionId());
			ResultSet rs = ps.executeQuery();
			model = getSpcecies_specimen_animal_model(rs);
			c.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return model;
	}
	/**
	 * Same as the other overloads, but filtered on tissue_slice_id. No match, a null ts or any
	 * error gives null.
	 */
	public static Species_specimen_animal_model getSpcecies_specimen_animal_model(TissueSlice ts){
		String sql = "select ssav.species_id, ssav.species_name, ssav.strain_id, ssav.strain_name ,ssav.strain_desc, ssav.reference_url, ssav.animal_junction_pool_id, "+
				"ssav.animal_id, ssav.age_class, ssav.gender,  ssav.weight_value, ssav.weight_unit, ssav.age_value, ssav.age_unit, ssav.notes, ssav.tissue_slice_id, ssav.cellular_fraction_id,   "+ 
				"ssav.intact_animal_id, ssav.cultured_cell_id from species_strain_animal_view  ssav where ssav.tissue_slice_id = ?";
		Species_specimen_animal_model model  = null;
		try{
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, ts.getTissueSliceId());
			ResultSet rs = ps.executeQuery();
			model = getSpcecies_specimen_animal_model(rs);
			c.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return model;
	}


	/**
	 * Returns the project of the experiment that owns the product. The boxed Integer stays null
	 * when the product is unknown or the query fails, so callers must check for null before
	 * unboxing.
	 */
	public static Integer getProjectIDFromMPID(int mpid) {
		String sql = "select exp.project_id from microscopy_products mp, experiment exp "
				+ " where mp.experiment_experiment_id = exp.experiment_id and mp.mpid = ?";
		Integer pid = null;
		try {
			Connection c = DBService.getConnection();

			PreparedStatement ps = c.prepareStatement(sql);
			ps.setInt(1, mpid);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				pid = rs.getInt(1);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pid;
	}

	/**
	 * Lowest project id by ascending sort, or -1 when the table is empty or the query fails.
	 */
	public static int getFirstProjectID() {
		int pid = -1;
		String sql = "select project_id from project p order by project_id asc limit 1";
		try {
			Connection c = DBService.getConnection();
			PreparedStatement ps = c.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				pid = rs.getInt(1);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pid;

	}

	/**
	 * Lists the product's image rows that have a thumbnail, in ascending image_info_id order. The
	 * mpid set on each image is the argument, which equals column 4 because of the WHERE clause.
	 * An mpid with no rows gives an empty Vector.
	 */
	public static Vector<CCDBImage> getCCDBImages(int mpid) throws Exception {
		String sql = "select image_info_id, file_path, image_size, mpid, wib_url, modified_time from image_info ii where ii.mpid = ? and thumbnail_file is not null order by image_info_id asc";
		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, mpid);
		ResultSet rs = ps.executeQuery();
		Vector<CCDBImage> imageV = new Vector<CCDBImage>();
		while (rs.next()) {
			int image_info_id = rs.getInt(1);
			String filePath = rs.getString(2);
			long size = rs.getLong(3);
			int mid = rs.getInt(4);
			String wib_url = rs.getString(5);
			String modifid_time = rs.getString(6);
			CCDBImage image = new CCDBImage();
			image.setImageInfoID(image_info_id);
			image.setPhysical_path(filePath);
			image.setSize(size);
			image.setMpid(mpid);
			image.setWib_url(wib_url);
			image.setModified_time(modifid_time);
			imageV.addElement(image);
		}
		c.close();
		return imageV;
	}

	/**
	 * LIMIT 1 is enough because only the existence of a row for this product and type matters.
	 */
	public static boolean hasThumbnailImage(int mpid, int type) throws Exception {
		boolean hasImage = false;
		String sql = "select rtv.mproduct_id from ccdb_thumbnail_view rtv where rtv.mproduct_id = ? and type = ? limit 1";

		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, mpid);
		ps.setInt(2, type);
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			hasImage = true;
		}
		c.close();
		return hasImage;
	}

	/**
	 * Membership rows go first because their subquery finds the group's id by name. If the groups
	 * row were deleted first, the subquery would match nothing and the group's memberships would
	 * stay behind.
	 */
	public static void deleteWholeGroup(String groupName) throws Exception {
		String sql1 = "delete from group_of_people where group_id in "
				+ " (select g.group_id from groups g where g.group_name = ?)";
		String sql2 = "delete from groups where group_name = ?";

		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement(sql1);
		ps.setString(1, groupName);
		ps.executeUpdate();

		ps = c.prepareStatement(sql2);
		ps.setString(1, groupName);
		ps.executeUpdate();
		c.close();
	}

	/**
	 * True if any group carries this exact name; more than one match is not distinguished from
	 * one.
	 */
	public static boolean groupNameExisted(String groupName) throws Exception {
		String sql = "select group_id from groups where group_name = ?";
		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement(sql);
		ps.setString(1, groupName);
		ResultSet rs = ps.executeQuery();
		boolean exist = false;
		if (rs.next()) {
			exist = true;
		}
		c.close();
		return exist;
	}

	/**
	 * Draws the next general_sequence value and throws when the query returns no row. nextID does
	 * the same from an instance.
	 */
	private static int nextSequence() throws Exception {
		String sql = "select nextval('general_sequence')";
		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement(sql);
		int id = -1; 

		ResultSet rs = ps.executeQuery();

		if (rs.next()) {
			id = rs.getInt(1);
			c.close();
			return id;
		} else {
			throw new Exception("Cannot create an ID");
		}
	}

	private int nextID() throws Exception {
		String sql = "select nextval('general_sequence')";
		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement(sql);
		int id = -1;

		ResultSet rs = ps.executeQuery();

		if (rs.next()) {
			id = rs.getInt(1);
			c.close();
			return id;
		} else {
			throw new Exception("Cannot create an ID");
		}
	}

	/**
	 * Groups members by group name and keeps input order within each group. Example: A(g1), B(g2),
	 * C(g1) gives g1 -> [A, C] and g2 -> [B]. The raw HashMap and Vector are unchecked but hold
	 * only Group_member values.
	 */
	public static HashMap<String, Vector<Group_member>> /* string is group_name */getGroupHashMap(Vector<Group_member> gmV)
			throws Exception {
		HashMap map = new HashMap();
		for (int i = 0; i < gmV.size(); i++) {
			Group_member gm = gmV.get(i);
			String group_name = gm.getGroup_name() + "";
			Vector v = new Vector();
			if (map.containsKey(group_name)) {
				v = (Vector) map.get(group_name);
			}
			v.addElement(gm);
			map.put(gm.getGroup_name(), v);
		}

		return map;
	}

	/**
	 * Names come back sorted ascending with nulls excluded; the query has no DISTINCT.
	 */
	public Vector<String> getUniqueGroupNameInOrder() throws Exception {
		String sql = "select group_name from groups g where g.group_name is not null order by group_name asc";

		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();
		while (rs.next()) {
			v.addElement(rs.getString(1));
		}
		c.close();
		return v;
	}

	/**
	 * One Group_member per membership row, so a person in two groups appears twice. The inner
	 * joins leave out groups without members and memberships whose person row is missing.
	 */
	public Vector<Group_member> getGroupMembers() throws Exception {
		Vector<Group_member> gmV = new Vector<Group_member>();
		String sql = "select g.group_id, g.group_name,gp.gp_id as group_of_people_id , p.person_id, p.last_name, p.first_name, p.email, p.phone_number, p.affiliated_institute, "
				+ " p.notes, p.portal_userid, p.portal_screenname"
				+ " from groups g, group_of_people gp, persons_2 p "
				+ " where g.group_id = gp.group_id and gp.person_id = p.person_id "
				+ " and g.group_name is not null";

		System.out.println(sql);
		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			Group_member gm = new Group_member();
			int group_id = rs.getInt(1);
			String group_name = rs.getString(2);
			int group_of_people_id = rs.getInt(3);
			int person_id = rs.getInt(4);
			String last_name = rs.getString(5);
			String first_name = rs.getString(6);
			String email = rs.getString(7);
			String phone = rs.getString(8);
			String affiliated_institute = rs.getString(9);
			String notes = rs.getString(10);
			long portal_userid = rs.getLong(11);
			String screenname = rs.getString(12);

			gm.setGroup_id(group_id);
			gm.setGroup_name(group_name);
			gm.setGroup_of_people_id(group_of_people_id);
			gm.setPerson_id(person_id);
			gm.setLast_name(last_name);
			gm.setFirst_name(first_name);
			gm.setEmail(email);
			gm.setPhone_number(phone);
			gm.setAffiliated_institute(affiliated_institute);
			gm.setNotes(notes);
			gm.setPortal_userid(portal_userid);
			gm.setPortal_screenname(screenname);
			gmV.addElement(gm);
		}
		c.close();
		return gmV;
	}

	/**
	 * Creates a random session string, stores it with the username and the current epoch
	 * milliseconds as modified_date, and returns it. The row id comes from general_sequence inside
	 * the INSERT itself.
	 */
	public String insertGeneralSession(String username) throws Exception {
		String session = RandomGenerator.randomstring();
		String sql = "insert into ccdb_general_session(ccdb_general_session_id, session_string, username, modified_date) "
				+ " values(nextval('general_sequence'),?,?, ?)";

		Connection c = DBService.getConnection();

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setString(1, session);
		ps.setString(2, username);
		ps.setLong(3, java.lang.System.currentTimeMillis());

		ps.executeUpdate();

		c.close();
		return session;
	}

	/**
	 * Stores a new upload session tied to the product and email address and returns its random
	 * session string; the row id again comes from general_sequence in the INSERT.
	 */
	public String insertSession(int mpid, String email) throws Exception {
		String session = RandomGenerator.randomstring();
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// The creation time stored is this instant as a Timestamp built from the current epoch
		// milliseconds.
		long time = System.currentTimeMillis();
		Timestamp timeStamp = new Timestamp(time);
		String sql = "insert into ccdb_upload_session(upload_session_id, mpid, session_string, created_time, email_address) "
				+ " values(nextval('general_sequence'),?,?, ?, ?) ";

		Connection c = DBService.getConnection();
		
		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, mpid);
		ps.setString(2, session);
		ps.setTimestamp(3, timeStamp);
		ps.setString(4, email);
		ps.executeUpdate();

		c.close();
		return session;
	}

	/**
	 * Manual check: loads connection settings from a properties file, builds the project tree
	 * cache, and prints how many experiments have at least one product.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("Testing ------------------------------------");

			DBService db = new DBService();
			db.readConfig("E:\\PostgresDBConnectionInfo.properties");
			PostgresUtil util =  new PostgresUtil();
			System.out.println(util.getProjectTreeCache().expToMpMap.size() + "   ");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
