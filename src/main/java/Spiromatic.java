/*
 * Processing sketch that spins the canvas about its centre every frame and, while the mouse is
 * held, stores points at the mouse's distance from the centre along the current spin angle, so
 * strokes trace arcs. Each mouse release starts a new Line with a random colour. Each Line is
 * drawn as a smooth curve. The mouse wheel changes the spin speed, and Enter clears all lines.
 */
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PVector;

public class Spiromatic extends PApplet
{
	float angle = 0;
	/**
	 * Radians added per frame; each wheel notch shifts it by 0.01, lower for negative rotation and
	 * higher otherwise.
	 */
	float ANGLE_CHANGE = .05f;
	final float MIN_DISTANCE = 5;
	/**
	 * The last element is the line currently receiving points; setup, mouseReleased and Enter each
	 * append a fresh one.
	 */
	ArrayList<Line> myLines = new ArrayList<Line>();

	public void setup()
	{
		size(800, 600, "processing.core.PGraphics3D");
		addMouseWheelListener(new MouseWheelListener(){
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				mouseWheel(e.getWheelRotation());
			}
		});

		smooth();
		noFill();
		stroke(255);
		myLines.add(new Line());
	}
	
	public void mouseWheel(int delta)
	{
		if (delta < 0) ANGLE_CHANGE -= .01f;
		else		   ANGLE_CHANGE += .01f;
	}

	public void draw()
	{
		background(0);

		//Transform back to world coords.
		translate(width/2, height/2);
		rotateZ(angle);
		angle += ANGLE_CHANGE;
		// Wraps to 0 rather than subtracting a full turn, so an angle of 6.30 restarts at exactly
		// 0.
		if (angle >= TWO_PI) angle = 0;
		
		for (int i = 0; i < myLines.size(); i++)
			myLines.get(i).Draw();

		//Create brush strokes based on mouse movements.
		if (mousePressed)
		{
			//Transform back to screen coords.
			translate(-width/2, -height/2);
			
			// Only the distance from the centre is kept: on an 800x600 window, the mouse at
			// (500,300) gives 100, stored as (100,0) when angle is 0.
			float mag = new PVector(mouseX - width/2, mouseY - height/2).mag();
			PVector vec = new PVector(mag * cos(angle), mag * sin(angle));
			myLines.get(myLines.size()-1).AddPoint(vec);
		}
	}
	
	public void mouseReleased()
	{
		myLines.add(new Line());
	}
	
	public void keyPressed()
	{
		if (keyCode == ENTER)
		{
			myLines.clear();
			myLines.add(new Line());
		}
	}
	
	public void Rotate(boolean clockwise)
	{
		int direction = 1;
		if (clockwise) direction = 1;
		else           direction = -1;
		
		rotateZ(direction*angle);
		angle += ANGLE_CHANGE;
		if (angle >= TWO_PI) angle = 0;
	}

	class Line
	{
		private ArrayList<PVector> myPoints;
		private float r, g, b;
		
		public Line() 
		{ 
			myPoints = new ArrayList<PVector>(); 
			//Random initial colors.
			r = random(32, 255);
			g = random(32, 255);
			b = random(32, 255);
		}
		
		public void RotatePoints(float angle)
		{
			PVector relativeCenter = new PVector(cos(angle), sin(angle));
			for (int i = 0; i < myPoints.size(); i++)
				myPoints.get(i).add(relativeCenter);
		}

		public void Draw() 
		{ 
			if (myPoints.size() < 1) return;
			//Draw an approximation of the curved line.
			PVector first_point = myPoints.get(0); //First point, repeated as a curve control point.
			PVector final_point = myPoints.get(myPoints.size()-1);
			
			beginShape();
			// The end points are repeated because curveVertex uses the first and last vertices
			// only as control points.
			curveVertex(first_point.x, first_point.y);
			for (int i = 0; i < myPoints.size(); i++)
			{
				// Each channel is capped at i+32, so the first 256 points brighten from dim up to
				// the line's colour.
				if (i < 256) stroke(min(i+32,r), min(i+32,g), min(i+32,b));
				else		 stroke(r,g,b);
				
				PVector iPoint = myPoints.get(i);
				curveVertex(iPoint.x, iPoint.y);
			}
			curveVertex(final_point.x, final_point.y);
			endShape();
		}
		
		public void AddPoint(PVector vec)
		{
			//Check if there a need to add another point or not.
			if (myPoints.size() < 1 || vec.dist(myPoints.get(myPoints.size()-1)) > MIN_DISTANCE)
				myPoints.add(vec);
		}
	}
	
	public static void main(String args[])
	{
		PApplet.main(new String[] { "--bgcolor=#F0F0F0", "Spiromatic" });
	}
	
}
