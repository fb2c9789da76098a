package lio.misc;

import lio.core.LiOMember;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.core.LiOResourceFactory;
import lio.core.LiOResourceHandler;

/**
 * Utility class to show information about resources. It's a main class to get
 * information about the resources available.
 * 
 */

public class DescribeResource
{
    /**
     * Returns the description of a resource
     * 
     * @param res
     *            The LiOResource to describe
     */
    public static String getDescription(LiOResource res, String tabString)
    {
        // A null resource yields an empty string instead of failing. The nested call below relies
        // on this, so a null inner resource adds no lines.
        if (res == null) return ""; // Empty description

        // Buffer stores the description of the resource
        StringBuffer buffer = new StringBuffer();
        // Params buffer stores the description of parameters
        StringBuffer parametersBuffer = new StringBuffer();
        // Resources buffer stores the description of resources
        StringBuffer resourceBuffer = new StringBuffer();
        // resDef stores the resource definition
        LiOResourceDefinition resDef = res.getDefinition();

        // Calculate the definition of the resource
        LiOMember members[] = resDef.getMembers();

        // Iterate over the resource members
        for (int i = 0; i < members.length; i++)
        {
            // Store the resource member name (for readability only)
            String memberName = members[i].getName();

            // Members are split by kind. Resource members go to resourceBuffer and are described
            // recursively. Every other member is treated as a parameter and printed with its type
            // and value.
            if (LiOResourceHandler.isResource(res, memberName)) // Member is a
            // resource
            {
                LiOResource innerResource = (LiOResource) LiOResourceHandler
                    .getValue(res, memberName);
                // The header is written even when the inner resource is null, so every declared
                // resource member is listed.
                resourceBuffer.append(tabString
                    + "\t@ "
                    + memberName
                    + ":\n");
                // Each level of recursion adds one tab, so an inner description is indented one
                // step deeper than its parent's header.
                if (innerResource != null) resourceBuffer
                    .append(getDescription(innerResource, tabString + "\t"));
                resourceBuffer
                    .append(tabString
                        + "\tTip: "
                        + members[i].getTextTip() + "\n");
            }
            else
            // member is a parameter
            {
                // Parameters description is stored in parametersBuffer
                parametersBuffer.append(tabString + "\t" + "& " + memberName
                    + " of type "
                    + LiOResourceHandler.getType(res, memberName) + " = "
                    + LiOResourceHandler.getValue(res, memberName) + "\n");
                parametersBuffer.append(tabString
                    + "\tTip: "
                    + members[i].getTextTip() + "\n");
            }
        } // for members

        // General information of the resource in buffer
        buffer.append(tabString
            + resDef.getResourceName()
            + "="
            + resDef.getInstantiationName() + "\n");
        buffer.append(tabString
            + "Works with: "
            + resDef.getKindOfIndividuals() + "\n");
        buffer.append(tabString
            + "Description: "
            + resDef.getDescription() + "\n");

        // Append resources information in buffer
        buffer.append(tabString + "Resources:\n");
        // The resources section always comes before the parameters section, whatever order the
        // members were declared in. Both section headers are printed even when the section is
        // empty.
        buffer.append(resourceBuffer);

        // Append parameters information in buffer
        buffer.append(tabString + "Parameters:\n");
        buffer.append(parametersBuffer);
        return buffer.toString();

    } // getDescription(LiOResource)

    /**
     * Expects exactly one argument, which is passed as-is to createFromFile. Any other count
     * prints the usage text and exits with status -1.
     */
    public static void main(String[] args)
    {
        // Sintax of the programme...
        if (args.length != 1)
        {
            System.out.println("Usage: DescribeResource <resourceName>");
            System.out.println("\t <resourceName> must be full qualified\n");
            System.exit(-1);
        }

        // Read the resource
        LiOResource resource = (LiOResource) LiOResourceFactory
            .getHandle()
                .createFromFile(args[0]);

        // Get the informatión of the resource and output it to "standard" output
        System.out.println(getDescription(resource, ""));

    } // main

} // DescribeResource
