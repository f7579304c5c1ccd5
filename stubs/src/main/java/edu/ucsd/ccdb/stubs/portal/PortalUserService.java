package edu.ucsd.ccdb.stubs.portal;

import com.liferay.portal.NoSuchUserException;
import com.liferay.portal.model.Role;
import com.liferay.portal.model.User;
import com.liferay.portal.service.UserLocalService;
import com.liferay.portal.service.UserLocalServiceUtil;

import edu.ucsd.ccdb.liferay.dboperations.PortalDBService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the portal's user service: getUserById reads the portal database's user_ table
 * (and its roles from role_ and users_roles) through PortalDBService. Users and roles answer
 * only the members the portlet calls.
 */
public class PortalUserService {

	public static void register() {
		UserLocalService service = (UserLocalService) Proxy.newProxyInstance(
				UserLocalService.class.getClassLoader(), new Class[] { UserLocalService.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("getUserById") && args.length == 1) {
							return getUserById(((Long) args[0]).longValue());
						}
						// Every UserLocalService method other than one-argument getUserById throws
						// UnsupportedOperationException here, where Liferay's service implements
						// them all.
						throw new UnsupportedOperationException(method.getName());
					}
				});
		new UserLocalServiceUtil().setService(service);
	}

	static User getUserById(long userId) throws Exception {
		Connection c = PortalDBService.getConnection();
		try {
			PreparedStatement ps = c.prepareStatement("select screenname, emailaddress from user_ where userid = ?");
			ps.setLong(1, userId);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new NoSuchUserException("No User exists with the primary key " + userId);
			}
			Map<String, Object> user = new HashMap<String, Object>();
			user.put("getUserId", userId);
			user.put("getScreenName", rs.getString(1));
			user.put("getEmailAddress", rs.getString(2));

			ps = c.prepareStatement("select r.name, r.title from role_ r, users_roles ur where r.roleid = ur.roleid and ur.userid = ?");
			ps.setLong(1, userId);
			rs = ps.executeQuery();
			List<Role> roles = new Vector<Role>();
			while (rs.next()) {
				Map<String, Object> role = new HashMap<String, Object>();
				role.put("getName", rs.getString(1));
				role.put("getTitle", rs.getString(2));
				roles.add(answering(Role.class, role));
			}
			user.put("getRoles", roles);
			return answering(User.class, user);
		} finally {
			c.close();
		}
	}

	/** An object of the type that answers each method named in values with its value. */
	private static <T> T answering(Class<T> type, final Map<String, Object> values) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (values.containsKey(method.getName())) {
							return values.get(method.getName());
						}
						if (method.getName().equals("toString")) {
							return values.toString();
						}
						// These users and roles answer only their stored getters and toString, so
						// equals, hashCode and any other getter throw, unlike Liferay's model
						// objects.
						throw new UnsupportedOperationException(method.getName());
					}
				}));
	}
}
