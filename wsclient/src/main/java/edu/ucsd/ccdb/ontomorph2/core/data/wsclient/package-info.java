/**
 * Binds this package's JAXB-mapped types to the service's XML namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://ws.ccdb.brainCatalog.ucsd.edu/")
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;
