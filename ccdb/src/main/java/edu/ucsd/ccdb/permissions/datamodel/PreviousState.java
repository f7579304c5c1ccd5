/*
 * Records which screen level was last active (project 1, experiment 2, microscopy 3) along with an
 * associated data object. It also holds a current action (view 1, add 2, edit 3). State and data
 * object belong to each instance, but currentAction is static, so one setting is shared by all
 * instances.
 */
package edu.ucsd.ccdb.permissions.datamodel;

public class PreviousState {
	private int currentState;
	public static final int projectState = 1;
	public static final int experimentState = 2;
	public static final int microscopyState = 3;


    // Edit Add View Values
	private static int currentAction = -1;
	public static final int viewAction = 1;
	public static final int addAction = 2;
	public static final int editAction = 3;    
	
	
	private Object dataObject;
	
	
	public static int getCurrentAction() {
		return currentAction;
	}

	public static void setCurrentAction(int aCurrentAction) {
		currentAction = aCurrentAction;
	}
	public static int getViewAction() {
		return viewAction;
	}
	public static int getAddAction() {
		return addAction;
	}
	public static int getEditAction() {
		return editAction;
	}

	public PreviousState(){
		// -1 means no level has been set yet, the same marker that the static currentAction starts
		// with.
		currentState = -1;
		dataObject = null;
	}

	/* 	Project State - 1
	Experiment State - 2
	Microscopy State - 3
	*/ 
	public int getCurrentState() {
		return currentState;
	}
	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}
	public Object getDataObject() {
		return dataObject;
	}
	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}
	
	
}
