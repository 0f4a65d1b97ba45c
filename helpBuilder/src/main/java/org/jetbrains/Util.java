/*
 * Loads and saves JAXB-bound objects as XML files.
 */
package org.jetbrains;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class Util {
	/**
	 * Parses the file into a DOM first and unmarshals that. The cast to T is unchecked, so a wrong
	 * T fails only at the caller.
	 */
	public static <T> T GetObjectFromXml(File src, Class... classes) throws Exception {
		JAXBContext jaxbCtx = JAXBContext.newInstance(classes);
		Unmarshaller um = jaxbCtx.createUnmarshaller();
		try (FileInputStream in = new FileInputStream(src)) {
			return (T) um.unmarshal(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in)));
		}
	}

	public static void SaveObjectToXml(Object obj, File saveTo, Class... classes) throws Exception {
		JAXBContext jc = JAXBContext.newInstance(classes);
		Marshaller marshaller = jc.createMarshaller();
		// Writes indented XML, replacing any existing file at saveTo.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.marshal(obj, saveTo);
	}
}
