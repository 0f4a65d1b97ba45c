<?xml version="1.0" encoding="UTF-8"?>
<!-- The product's tree with every include resolved and every chunk unwrapped. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()"/>
        </xsl:copy>
    </xsl:template>

    <xsl:template match="chunk">
        <xsl:apply-templates select="node()"/>
    </xsl:template>

    <!-- Stands for the nodes of the other tree that carry this include-id. -->
    <xsl:template match="include">
        <xsl:variable name="id" select="@include-id"/>
        <xsl:apply-templates select="document(@from, .)//*[@include-id = $id]"/>
    </xsl:template>
</xsl:stylesheet>
