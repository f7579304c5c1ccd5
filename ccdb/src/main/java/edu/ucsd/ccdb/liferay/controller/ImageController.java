/*
 * Fetches, through a native SQL join across image_sets, raw_images and image_info, the set id,
 * product id, raw image id, image info id and file path of each raw image for one mproduct_id;
 * main runs it once for a fixed id and prints the rows.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dboperations.Queries;

import java.util.List;
import java.util.Vector;

public class ImageController {
	
	public List getImages(int mpid, Queries q) throws Exception
	{
		String sql = "select iset.image_set_id, iset.mproduct_id, r.id as raw_image_id,  info.image_info_id, file_path from image_sets iset, raw_images r, image_info info  where iset.image_set_id = r.raw_image_set_id and  r.image_info_id = info.image_info_id and iset.mproduct_id = ?1";
		Vector v = new Vector();
		v.addElement(mpid);
		List list = q.executeNativeQuery(sql, v);
		return list;
	}

	public static void main(String[] args) {
		
		try{
		Queries q = new Queries("CCDBJPA");
		ImageController i = new ImageController();
		int mpid = 640;
		List l = i.getImages(mpid, q);
		
		System.out.println(l);
		q.closeEntityManager();
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}

}
