package edu.ucsd.ccdb.liferay.portlet;

/**
 * Every value here is a key matched by exact, case-sensitive string. Changing a value changes the
 * key for every reader and writer of it, including any page that spells the literal instead of
 * using the constant.
 */
public class JSPConstants {  
     
    public static final String SHORTCUTS = "SHORTCUTS";
    
    public static final String newProject = "newProject"; // icon
    public static final String projectTree = "projectTree"; // icon
    public static final String subjectTree= "subjectTree";
    
    // these are URLParams
    public static final String jspPage = "jspPage"; // Main JSP in Project
    /**
     * Each value repeats its field name exactly, mixed case included, so AnimalPoolJunctionID
     * keeps its capital A.
     */
    public static final String projectID = "projectID";
    public static final String experimentID = "experimentID";
    public static final String microscopyID = "microscopyID";
    public static final String instrumentID = "instrumentID";
    public static final String animalID = "animalID";
    public static final String AnimalPoolJunctionID = "AnimalPoolJunctionID";
    public static final String tissueSliceID = "tissueSliceID";
    public static final String culturedCellID = "culturedCellID";
    public static final String cellularFractionID = "cellularFractionID";
    public static final String intactAnimalID = "intactAnimalID";
    
    public static final String speciesID = "speciesID";
    /**
     * These upper-case page names are separate keys from the ID parameters above, so PROJECT and
     * projectID never collide.
     */
    public static final String PROJECT = "PROJECT"; // Project JSP
    public static final String EXPERIMENT = "EXPERIMENT"; // Experiment JSP
    public static final String MICROSCOPY = "MICROSCOPY"; // Microscopy JSP
    public static final String ANIMAL = "ANIMAL"; // Animal JSP
    public static final String EXISTING_ANIMALS = "EXISTING_ANIMALS"; // Addition of Existing Animals
    public static final String TISSUE_SLICE = "TISSUE_SLICE"; // Tissue JSP
    public static final String CULTURED_CELL = "CULTURED_CELL"; // Cultured Cell JSP
    public static final String CELLULAR_FRACTION = "CELLULAR_FRACTION"; // Cellular JSP
    public static final String INTACT_ANIMAL = "INTACT_ANIMAL"; // Intact Animal JSP
    public static final String SPECIMEN_TYPE = "SPECIMEN_TYPE";
    public static final String SPECIES = "SPECIES";
    public static final String ALL_SPECIMENS = "ALL_SPECIMENS"; // new Page
    public static final String ALL_SPECIES = "ALL_SPECIES";  	// new Page
    
    public static final String portletURLs = "portletURLs";    // PortletURLs HashMap
    public static final String deleteCollaborator = "deleteCollaborator";    // Delete Buttons
    public static final String deleteLeader = "deleteLeader";
    public static final String deletePublication = "deletePublication";
    public static final String deleteExperimenter = "deleteExperimenter";
    
    public static final String navigateProjectXML = "navigateProjectXML";// XML Generation
    public static final String underPID = "underPID";
    public static final String underEID = "underEID";
    public static final String underOrganismID = "underOrganismID";
    public static final String underSpeciesID = "underSpeciesID";
    public static final String underStrainID = "underStrainID";
    public static final String underAnimalID = "underAnimalID";
    public static final String underAnimalPoolJunctionID = "underAnimalPoolJunctionID";
    
    
    // Toggle Constants for Experimenter Screen
    public static final String adding = "adding";
    public static final String selecting = "selecting";
    public static final String sharing = "sharing";
    public static final String editing = "editing";
    
    // Permission Maps Keys constants 
    public static final String submittedProject = "0";
    public static final String COLLABORATOR= "1";
    public static final String LEADER = "2";
    public static final String EXPERIMENTER = "EXPERIMENTER";
    public static final String PUBLICATION = "3";
    
    public static final String PERSONS = "PERSONS";	// new Page
    public static final String ALL_PERSONS = "ALL_PERSONS";	// new Page
    
    // View Related Constants
    public static final String VIEW_COLLABORATOR_LIST = "4";	// View Constants
    public static final String VIEW_LEADER_LIST= "5";
    public static final String VIEW_PUBLICATION_LIST = "6";
    public static final String VIEW_EXPERIMENTER_LIST = "7";
    
   
    
    // Project Screen Tab Control
    public static final String instruments = "instruments";
    public static final String goToInstruments = "goToInstruments";
    public static final String goToSubjects = "goToSubjects";
    public static final String goToSpecimens = "goToSpecimens";
    public static final String goToStrains = "goToStrains";
    public static final String goToPersonnels = "goToPersonnels";
    public static final String goToPublications = "goToPublications";
    public static final String goToPermissions = "goToPermissions";
    
    public static final String addNewSubjectGroup = "addNewSubjectGroup";
    
    // These are not URLParams
    public static final String pageState = "pageState";   // temporary holder
    
    /**
     * These values keep their trailing underscore, so text appended to one follows it directly:
     * Tissue_ plus "12" gives "Tissue_12".
     */
    public static final String  Tissue_ = "Tissue_";
    public static final String  Cultured_Cell_ = "Cultured_Cell_";
    public static final String  Cell_Fraction_ = "Cell_Fraction_";
    public static final String  Intact_Animal_ = "Intact_Animal_";
    public static final String  Personnel_List = "Personnel_List";
    public static final String  Personnel = "Personnel";
    public static final String  Publication_List = "Publication_List";
    public static final String  Publication = "Publication";
    
    /**
     * Differs from projectPermissionMap and groupPermissionMap below only in spelling, so the
     * three are separate keys.
     */
    public static final String  PermissionMaps = "PermissionMaps";
    
    public static final String UploadToolURL = "UploadToolURL";
    
    
    public static final String projectPermissionMap = "projectPermissionMap";
    public static final String highlightSubject = "highlightSubject";
    public static final String highlightSpecimen = "highlightSpecimen"; // Note if you change separator then change its use in JSPs in subject folder.
    public static final String instrumentTypes = "instrumentTypes"; // used in experiments.jsp to populate drop down menu
    
    // for subject group JSPs
    public static final String	groupPermissionMap	=	"groupPermissionMap";
    public static final String	existingGroupNames	=	"existingGroupNames";
    public static final String	newGroupID			=	"newGroupID";
    public static final String errorMessage = "errorMessage";
    
    // For Strain Tab
    public static final String allStrainsByNameAsc = "allStrainsByNameAsc";
    public static final String strainInfo = "strainInfo";
    public static final String strainNIFResult = "strainNIFResult"; // Used from - getStrainNIFAttributes
    public static final String strainTabHighlight = "strainTabHighlight";
    public static final String strainSearchKeywords = "strainSearchKeywords";
    
    // Edit Subject Group Action
    public static final String editSubjectGroupAction = "editSubjectGroupAction";
    // For AnimalPoolJunction
    public static final String AnimalPoolJunction = "AnimalPoolJunction";
    public static final String litterList = "litterList";
    
    // to populate select drop downs on ADD New Animal Page
    public static final String NIFClasses = "NIFClasses";
    public static final String ParentNIFClasses = "ParentNIFClasses";
    
	//To control what appears in the permission tab. When some one is viewing some other project.
	public static final String permissionTabSelected = "permissionTabSelected";
	
	/**
	 * There is one key per level, so storing a value for one level does not replace the value
	 * stored for another.
	 */
	public static final String sessionForProject = "sessionForProject";
	public static final String sessionForExperiment = "sessionForExperiment";
	public static final String sessionForMicroscopy = "sessionForMicroscopy";

	//to get the applied to specimen tree and remember it
	public static final String applied_specimen_tree = "applied_specimen_tree";
	public static final String applied_specimen_mp_counter = "applied_specimen_mp_counter";

	//to get the microscopy product types
	public static final String microscopy_product_types = "microscopy_product_types";
	
	public static final String recentlyCreatedPublication = "recentlyCreatedPublication";
	
	public static final String isCCDBCurator = "isCCDBCurator";
	
	public static final String projectToBeUpdated = "projectToBeUpdate";
}
