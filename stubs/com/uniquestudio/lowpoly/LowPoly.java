// Small working replacement for the LowPoly library: Delaunay triangles (JTS) over points spread on the picture.
package com.uniquestudio.lowpoly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.triangulate.DelaunayTriangulationBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LowPoly {

    /**
     * @param degree 1..100: the number of points grows with it; points fall more often on edges
     * @return a new bitmap of the same size, each triangle filled with the colour under its centre
     */
    public static Bitmap generate(Bitmap input, int degree) {
        if (input == null) {
            return null;
        }
        int w = input.getWidth(), h = input.getHeight();
        int[] px = new int[w * h];
        input.getPixels(px, 0, w, 0, 0, w, h);

        List<Coordinate> sites = new ArrayList<>();
        for (int i = 0; i <= 8; i++) {
            sites.add(new Coordinate((w - 1) * i / 8, 0));
            sites.add(new Coordinate((w - 1) * i / 8, h - 1));
            sites.add(new Coordinate(0, (h - 1) * i / 8));
            sites.add(new Coordinate(w - 1, (h - 1) * i / 8));
        }
        Random random = new Random();
        int wanted = degree * 20;
        for (int tries = 0; wanted > 0 && tries < degree * 2000; tries++) {
            int x = 1 + random.nextInt(Math.max(1, w - 2)), y = 1 + random.nextInt(Math.max(1, h - 2));
            int edge = Math.abs(gray(px, w, h, x + 1, y) - gray(px, w, h, x - 1, y))
                    + Math.abs(gray(px, w, h, x, y + 1) - gray(px, w, h, x, y - 1));
            if (random.nextInt(256) < 12 + edge) {
                sites.add(new Coordinate(x, y));
                wanted--;
            }
        }

        DelaunayTriangulationBuilder builder = new DelaunayTriangulationBuilder();
        builder.setSites(sites);
        Geometry triangles = builder.getTriangles(new GeometryFactory());

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        Path path = new Path();
        for (int i = 0; i < triangles.getNumGeometries(); i++) {
            Coordinate[] c = triangles.getGeometryN(i).getCoordinates();
            int cx = (int) ((c[0].x + c[1].x + c[2].x) / 3), cy = (int) ((c[0].y + c[1].y + c[2].y) / 3);
            paint.setColor(px[cy * w + cx] | 0xff000000);
            path.reset();
            path.moveTo((float) c[0].x, (float) c[0].y);
            path.lineTo((float) c[1].x, (float) c[1].y);
            path.lineTo((float) c[2].x, (float) c[2].y);
            path.close();
            canvas.drawPath(path, paint);
        }
        return output;
    }

    private static int gray(int[] px, int w, int h, int x, int y) {
        int c = px[Math.min(h - 1, y) * w + Math.min(w - 1, x)];
        return (((c >> 16) & 0xff) * 3 + ((c >> 8) & 0xff) * 6 + (c & 0xff)) / 10;
    }
}
