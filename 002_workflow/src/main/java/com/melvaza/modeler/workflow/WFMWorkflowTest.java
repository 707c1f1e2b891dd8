/*
 * Runs by hand from main as a console check of WFMWorkflowImpl. It builds one workflow from an
 * inline process-model XML string and a params map, then prints each property, calling its setter
 * and printing again where one is used. Checked exceptions from construction and from each getter
 * or setter are caught and printed so the run moves on to the next property. Nothing is asserted;
 * the printed values are compared by eye.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.apache.xmlbeans.XmlException;

public class WFMWorkflowTest
{
	public static void main(String[] args) throws WFMVariableMismatchException, WFMAccessDeniedException, InvalidVariableException
	{




		// The diagram holds the workflow properties, one user task, a start event, an end event
		// and two flows linking start to task and task to end, which is enough to exercise every
		// getter used below.
		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><diagram xmlns=\"http://www.melvaza.com/schema/processModel\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><ModelProperties id=\"Workflow Properties\"><property name=\"Description\"></property><property name=\"Variables\">1st=alex|2nd=morgan</property><property name=\"VAVariables\">va_approve=Approved|va_enabled=true</property><property name=\"File Comments\">true</property><property name=\"Name\">Workflow Properties</property><property name=\"Priority\">2</property><property name=\"DueDate\">1999-02999-79999</property><property name=\"ActivationCount\"></property><property name=\"Status\"></property><property name=\"Global Variables\"></property><property name=\"Brief Description\">h</property><property name=\"Valid\">true</property><property name=\"PreProcessorCommand\"></property><property name=\"Owner\">$IW_USER</property><property name=\"PostProcessorCommand\"></property></ModelProperties><UserTask id=\"UserTask1\"><property name=\"Transferonly\">false</property><property name=\"Lock\">false</property><property name=\"CSSclass\">Task</property><property name=\"Name\">UserTask1</property><property name=\"Owner\">$IW_USER</property><property name=\"TaskType\">ItsUserTask</property><property name=\"y\">300.75</property><property name=\"AreaVPath\">$IW_WORKAREA</property><property name=\"x\">251.0</property><property name=\"Variables\"></property><property name=\"ActivationCount\">0</property><property name=\"Wfvarfinishop\"></property><property name=\"Readonly\">false</property><property name=\"Status\">none</property><property name=\"Wfvarstartop\"></property><property name=\"Eastartop\"></property><property name=\"Valid\">true</property><property name=\"Brief Description\">alex</property><property name=\"Eafinishop\"></property><property name=\"Description\"></property></UserTask><Start id=\"Start2\"><property name=\"Name\">Start2</property><property name=\"x\">134.0</property><property name=\"CSSclass\">Event</property><property name=\"y\">76.649414</property></Start><End id=\"End3\"><property name=\"Name\">End3</property><property name=\"Wfvarfinishop\"></property><property name=\"Eafinishop\"></property><property name=\"CSSclass\">Event</property><property name=\"y\">271.6494</property><property name=\"Brief Description\"></property><property name=\"x\">540.0</property><property name=\"Eastartop\"></property><property name=\"Wfvarstartop\"></property></End><Flow from=\"Start2\" id=\"Flow4\" islink=\"true\" to=\"UserTask1\"><property name=\"Name\">Flow4</property><property name=\"Type\">Default</property></Flow><Flow from=\"UserTask1\" id=\"Flow5\" islink=\"true\" to=\"End3\"><property name=\"Name\">Flow5</property><property name=\"Type\">Default</property></Flow></diagram>";
		    HashMap<String, String> params = new HashMap<String, String>();
		    // The value is a |-separated list whose items hold a path and a label split by ;, with
		    // the last item carrying no label.
		    params.put("$IW_Files", "c:\\modelFiles\\rsk1.xml;Metadata file|c:\\modelFiles\\rsk2.doc;Content File|c:\\modelFiles");

			// If the constructor throws, the exception is only printed and this stays null, so the
			// first getter call ends main with a NullPointerException.
			WFMWorkflowImpl workFlowObj = null;
			try
			{
				// PREPROCESS_COMMAND is passed as the process type, the same constant the engine
				// exposes for callers.
				workFlowObj = new WFMWorkflowImpl(content, params,WFMWorkflowEngine.PREPROCESS_COMMAND);
			}
			catch (XmlException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			//Test the getters and setters of the workflow class

			System.out.println("Due Date:\n");
			try
			{
				System.out.println(workFlowObj.getDueDate());
			}
			catch (InvalidDueDateFormatException e2)
			{
				   e2.printStackTrace();
			}
			// Sets the due date to the current time, so the next getDueDate prints the value just
			// set.
			workFlowObj.setDueDate(new Date());
			try
			{
				System.out.println(workFlowObj.getDueDate() + "\n");
			}
			catch (InvalidDueDateFormatException e2)
			{
				e2.printStackTrace();
			}

			System.out.println("Name:\n");
			System.out.println(workFlowObj.getName() + "\n");

			System.out.println("Owner:\n");
			System.out.println(workFlowObj.getOwner());
			try
			{
				// setOwner declares InvalidPropertyValueException; the getOwner print that follows
				// shows whether the new owner was taken.
				workFlowObj.setOwner("alexmorgan");
			}
			catch (InvalidPropertyValueException e1)
			{
				e1.printStackTrace();
			}
			System.out.println(workFlowObj.getOwner() + "\n");

			System.out.println("Priority:\n");
			Vector v = new Vector();
			v.add(Integer.valueOf(0));
			v.add(Integer.valueOf(1));
			v.add(Integer.valueOf(2));
			v.add(Integer.valueOf(3));
			v.add(Integer.valueOf(4));
			try
			{
				System.out.println(workFlowObj.getPriority());
			}
			catch (InvalidPriorityException e)
			{
				e.printStackTrace();
			}
			try
			{
				// setPriority declares InvalidPriorityException; any rejection of 80 is printed
				// and the run continues.
				workFlowObj.setPriority(80);
			}
			catch (InvalidPriorityException e1)
			{
				e1.printStackTrace();
			}

			System.out.println("VA Variable:\n");
			// Getters with no matching setter here are printed twice, the second time followed by
			// a blank line.
			System.out.println(workFlowObj.getVAVariables());
			System.out.println(workFlowObj.getVAVariables() + "\n");

			System.out.println("Variables:\n");
			System.out.println(workFlowObj.getVariables());
			System.out.println(workFlowObj.getVariables() + "\n");

			System.out.println("Brief Desc:\n");
			System.out.println(workFlowObj.getBriefDescription());
			workFlowObj.setBriefDescription("this is the sample1");
			System.out.println(workFlowObj.getBriefDescription() + "\n");

			System.out.println("Desc:\n");
			System.out.println(workFlowObj.getDescription());
			workFlowObj.setDescription("this is the sample1 workflow");
			System.out.println(workFlowObj.getDescription() + "\n");

			System.out.println("Files:\n");
			// Printing the array gives Java's default array text of type and hash, not the file
			// entries.
			System.out.println(workFlowObj.getFiles() + "\n");
			new WFMFile("c:\\modelFiles\\rsk1.xml", "Hi");
			// Prints the raw params entry next to the files output for comparison.
			System.out.println(params.get("$IW_Files"));

			System.out.println("Start:\n");
			System.out.println(workFlowObj.getStartEvent()+"\n");
			System.out.println("End:\n");
			System.out.println(workFlowObj.getEndEvent()+"\n");

			// Each task is checked with instanceof before the cast, so other task kinds are
			// skipped without a ClassCastException.
			WFMTask[] tasks = workFlowObj.getTasks();
			WFMUserTask usertask;
			for (int i = 0; i < tasks.length; i++)
			{
				if (tasks[i] instanceof WFMUserTask)
				{
					usertask = (WFMUserTask) tasks[i];
				}
			}

		}
}
