// Stand-in for the VPN SDK's backend (not served by any registry here): serves the country list
// from the class path resource /com/anchorfree/sdk/countries.txt, or from the file named by the
// system property vpn.countries. The list is read on every call.
package com.anchorfree.sdk;

import c.a.i.l.b_2;
import c.a.i.o.o;
import com.anchorfree.partner.api.f.d_2;
import com.anchorfree.partner.api.i.a_2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Backend {
    private static final String RESOURCE = "/com/anchorfree/sdk/countries.txt";
    private static final String PROPERTY = "vpn.countries";

    public void g(b_2<a_2> callback) {
        List<d_2> countries;
        try {
            countries = readCountries();
        } catch (o e) {
            callback.a(e);
            return;
        }
        callback.b(new a_2(countries));
    }

    // Reads the country list; used by g() and by j6.start().
    static List<d_2> readCountries() throws o {
        String path = System.getProperty(PROPERTY);
        String source = path != null ? path : RESOURCE;
        try (InputStream in = open(path)) {
            if (in == null) {
                throw new o("Country list not found: " + source);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<d_2> countries = new ArrayList<>();
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                countries.add(parseLine(trimmed, source, lineNumber));
            }
            return countries;
        } catch (IOException e) {
            throw new o("Cannot read country list " + source + ": " + e.getMessage());
        }
    }

    private static InputStream open(String path) throws IOException {
        if (path != null) {
            return new FileInputStream(path);
        }
        return Backend.class.getResourceAsStream(RESOURCE);
    }

    /**
     * Each kept line must be exactly a country code and a non-negative whole server count
     * separated by whitespace, such as "de 12"; a line like "de", "de 12 x" or "de -1" fails the
     * whole list with an o naming that line.
     */
    private static d_2 parseLine(String line, String source, int lineNumber) throws o {
        String[] parts = line.split("\\s+");
        if (parts.length != 2) {
            throw new o("Malformed line " + lineNumber + " in " + source + ": " + line);
        }
        try {
            int count = Integer.parseInt(parts[1]);
            if (count < 0) {
                throw new NumberFormatException();
            }
            return new d_2(parts[0], count);
        } catch (NumberFormatException e) {
            throw new o("Malformed line " + lineNumber + " in " + source + ": " + line);
        }
    }
}
